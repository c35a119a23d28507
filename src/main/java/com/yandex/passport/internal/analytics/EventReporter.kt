package com.yandex.passport.internal.analytics

import com.yandex.passport.common.core.Uid

/**
 * The SDK's analytics events about accounts and sign-in, sent through AnalyticsTrackerWrapper.
 * A uid goes out as its number, "null" when there is none.
 */
class EventReporter(private val analyticsTrackerWrapper: AnalyticsTrackerWrapper) {

    /** The account the web sign-in screen returned; its later events carry it. */
    private var uid: Uid? = null

    private fun track(name: String, vararg params: Pair<String, String?>) =
        analyticsTrackerWrapper.trackEvent(name, mapOf(*params))

    fun reportClientTokenDropped(uid: Uid?) = track("client_token.dropped", "uid" to uid?.value.toString())

    fun reportLogout(uid: Uid?) = track("account.logout", "uid" to uid?.value.toString())

    fun reportSsoError(error: Exception, packageName: String) =
        track("sso.error", "package" to packageName, "error" to error.toString())

    fun reportAuthSuccess(uid: Long, isAuthTokenPresent: Boolean, isYandexoid: Boolean) = track(
        "auth.success",
        "uid" to uid.toString(),
        "auth_token_present" to isAuthTokenPresent.toString(),
        "yandexoid" to isYandexoid.toString(),
    )

    fun setUid(uid: Uid) {
        this.uid = uid
    }

    fun onCookieReturned() = track("auth.web.cookie_returned", "uid" to uid?.value.toString())

    fun onErrorResult() = track("auth.web.error", "uid" to uid?.value.toString())

    fun onCancelled() = track("auth.web.cancelled", "uid" to uid?.value.toString())
}
