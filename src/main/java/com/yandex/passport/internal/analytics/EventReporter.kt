/*
 * Every report turns its inputs into strings and goes through the private track into a single
 * trackEvent call. The auth.web events share the uid kept by setUid. Until setUid has run they
 * send "null", and afterwards they keep sending the last uid given. The auth_sdk events describe
 * the login-SDK authorization screen.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.ui.authsdk.AuthSdkProperties
import com.yandex.passport.internal.ui.DomikError

/**
 * The SDK's analytics events about accounts and sign-in, sent through AnalyticsTrackerWrapper.
 * A uid goes out as its number, "null" when there is none.
 */
class EventReporter(private val analyticsTrackerWrapper: AnalyticsTrackerWrapper) {

    /** The account the web sign-in screen returned; its later events carry it. */
    private var uid: Uid? = null

    /**
     * Pairs become a map, so a repeated key keeps its last value. A null value is dropped later in
     * trackEvent.
     */
    private fun track(name: String, vararg params: Pair<String, String?>) =
        analyticsTrackerWrapper.trackEvent(name, mapOf(*params))

    /**
     * For a null uid, uid?.value is null and toString() gives "null", so the key is still sent, as
     * the string "null".
     */
    fun reportClientTokenDropped(uid: Uid?) = track("client_token.dropped", "uid" to uid?.value.toString())

    fun reportLogout(uid: Uid?) = track("account.logout", "uid" to uid?.value.toString())

    fun reportAccountSelected(account: PassportAccount) = track("account.selected", "uid" to account.uid.value.toString())

    fun reportRemoveAccount(account: PassportAccount) = track("account.removed", "uid" to account.uid.value.toString())

    /**
     * The event name comes from SsoAnalytics, "sso.error". The error goes out as its toString():
     * its class name, then its message if it has one.
     */
    fun reportSsoError(error: Exception, packageName: String) =
        track(SsoAnalytics.errorEvent().eventName(), "package" to packageName, "error" to error.toString())

    /**
     * Booleans are sent as "true" or "false", and the uid as its decimal number.
     */
    fun reportAuthSuccess(uid: Long, isAuthTokenPresent: Boolean, isYandexoid: Boolean) = track(
        "auth.success",
        "uid" to uid.toString(),
        "auth_token_present" to isAuthTokenPresent.toString(),
        "yandexoid" to isYandexoid.toString(),
    )

    fun setUid(uid: Uid) {
        // Nothing clears this, so a later web sign-in reports this uid until setUid is called
        // again.
        this.uid = uid
    }

    fun onCookieReturned() = track("auth.web.cookie_returned", "uid" to uid?.value.toString())

    fun onErrorResult() = track("auth.web.error", "uid" to uid?.value.toString())

    /**
     * Sent with the same uid as the other auth.web events, plus the error's code.
     */
    fun onAuthError(error: com.yandex.passport.internal.ui.DomikError) = track("auth.web.auth_error", "uid" to uid?.value.toString(), "error" to error.errorCode)

    fun onCancelled() = track("auth.web.cancelled", "uid" to uid?.value.toString())

    /**
     * Takes the uid from the returned account itself, not the one stored by setUid.
     */
    fun onAccountReturned(account: PassportAccount) = track("auth.web.account_returned", "uid" to account.uid.value.toString())

    // The authorization screen another app opens through the login SDK.
    fun reportInitialize(properties: AuthSdkProperties) =
        track("auth_sdk.initialize", "uid" to properties.uid?.value.toString(), "multi_account" to properties.isMultiAccount.toString())

    /**
     * The theme goes out as its enum constant's name.
     */
    fun reportOpenAuth(theme: ThemeType) = track("auth_sdk.open", "theme" to theme.name)

    fun reportResume(theme: ThemeType) = track("auth_sdk.resume", "theme" to theme.name)

    fun reportAuthorized(account: PassportAccount, isTokenReceived: Boolean) = track(
        "auth_sdk.authorized",
        "uid" to account.uid.value.toString(),
        "token_received" to isTokenReceived.toString(),
    )

    /**
     * The only event sent with no attributes of its own; only the fillers' keys go with it.
     */
    fun reportCancel() = track("auth_sdk.cancel")

    fun reportFinish(theme: ThemeType) = track("auth_sdk.finish", "theme" to theme.name)

    /**
     * Both reportError overloads send the same event name and differ only in the "error" value.
     */
    fun reportError(error: Exception) = track("auth_sdk.error", "error" to error.toString())

    /** A sign-in screen's error, reported under its code. */
    fun reportError(error: DomikError) = track("auth_sdk.error", "error" to error.errorCode)
}
