/*
 * Holds the state of one authentication session (a random session hash, SDK or app origin,
 * registration origin, source and the screen last opened) and turns UI actions into analytics
 * events sent through AnalyticsTrackerWrapper. Most report methods build a name of the form
 * domik.reportWebAmEvent<screen>.<event> and pass their fields through withCommonParams, which
 * adds the session fields. saveState and restoreState carry the state across a Bundle. As a
 * lifecycle observer it registers a data filler that adds the session hash on ON_CREATE and
 * removes it on ON_DESTROY.
 */
package com.yandex.passport.internal.analytics

import android.os.Bundle
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.PassportAccount as MasterAccount
import com.yandex.passport.internal.report.reporters.ProviderReporter
import com.yandex.passport.internal.ui.DomikError as EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import java.io.IOException
import java.util.Locale
import java.util.UUID

class DomikStatefulReporter(
    private val analyticsTrackerWrapper: AnalyticsTrackerWrapper
) : LifecycleObserver {

    /**
     * Kept in a field so that the same lambda instance goes to addExtraDataFiller and
     * removeExtraDataFiller; it writes session_hash only when a hash is set.
     */
    private val analyticsDataFiller: (MutableMap<String, String>) -> Unit = {
        sessionHash?.let { hash -> it["session_hash"] = hash }
    }

    /**
     * Set by reportOpenScreen or restoreState; reportNextPressed, reportScreenSuccess,
     * reportUnsubscribeMailingStatus and reportStep report against it.
     */
    private var currentScreen: Screen = Screen.NONE

    /**
     * Независимый уникальный идентификатор сессии аутентификации
     */
    private var sessionHash: String? = null
    /**
     * Sent as from=sdk when true and from=app otherwise.
     */
    private var fromAuthSdk = false
    private var regOrigin: RegTrack.RegOrigin? = null
    /**
     * Sent only when true; reset() leaves it unchanged and saveState() does not store it.
     */
    private var preferPhonishAuth = false
    private var source: String? = null
    /**
     * Merged last in withCommonParams, so its keys override any common or event field with the
     * same name.
     */
    private var analyticsParams: Map<String, String> = emptyMap()

    /**
     * Sent with every event built by withCommonParams, as the string "true" or "false" under
     * conditions_met.
     */
    private var conditionsMet = true

    init {
        // Gives each new reporter a fresh random session hash.
        reset()
    }

    /**
     * Copies the event fields into a new map, then overlays the session fields, so an event key
     * named session_hash, from, conditions_met or source is replaced. Example: if the host params
     * contain source=x, that x overrides the value set by setSource, because putAll runs last.
     */
    private fun withCommonParams(map: Map<String, String?>): HashMap<String, String?> {
        val params = HashMap(map)
        params["session_hash"] = sessionHash
        params["from"] = if (fromAuthSdk) {
            "sdk"
        } else {
            "app"
        }
        params["conditions_met"] = if (conditionsMet) "true" else "false"
        if (preferPhonishAuth) {
            params["prefer_phonish_auth"] = "true"
        }

        regOrigin?.let { origin -> params["reg_origin"] = origin.toAnalyticsString() }
        // Written even when null, so the key is present with a possibly null value.
        params["source"] = source
        params.putAll(analyticsParams)
        return params
    }

    private fun reportWebAmEvent(screen: Screen, event: AnalyticsEvent, map: Map<String, String?>) {
        // Example: PHONE_ENTRY with EULA_CLICKED gives domik.reportWebAmEventphone.legal; no dot
        // separates the prefix from the screen value.
        val eventName = String.format(
            Locale.US,
            "domik.reportWebAmEvent%s.%s",
            screen.value,
            event.value
        )
        analyticsTrackerWrapper.trackEvent(eventName, withCommonParams(map))
    }

    /**
     * Сброс состояния
     */
    fun reset() {
        // Clears only the screen, the SDK flag and the registration origin, and issues a new hash;
        // source, preferPhonishAuth and analyticsParams survive a reset.
        currentScreen = Screen.NONE
        fromAuthSdk = false
        regOrigin = null
        sessionHash = UUID.randomUUID().toString()
    }

    /**
     * Reads the keys written by saveState; preferPhonishAuth and analyticsParams are not restored.
     * A Bundle without session_hash leaves the hash null until the next reset.
     */
    fun restoreState(savedData: Bundle) {
        sessionHash = savedData.getString("session_hash")
        fromAuthSdk = savedData.getBoolean("from_auth_sdk")
        // A missing key gives null; a value of another type throws ClassCastException.
        regOrigin = savedData.getSerializable("reg_origin") as RegTrack.RegOrigin?
        if (savedData.containsKey("current_screen")) {
            // Indexed by ordinal, so Screen order must match between saving and restoring; an
            // out-of-range value throws ArrayIndexOutOfBoundsException.
            currentScreen = Screen.values()[savedData.getInt("current_screen")]
        }
        source = savedData.getString("source")
    }

    fun setSource(source: String?) {
        this.source = source
    }

    /** The host application's own analytics params, sent with every event. */
    fun setAnalyticsParams(analyticsParams: Map<String, String>) {
        this.analyticsParams = analyticsParams
    }

    fun setFromAuthSdk(isFromAuthSdk: Boolean) {
        fromAuthSdk = isFromAuthSdk
    }

    fun setPreferPhonishAuth(preferPhonishAuth: Boolean) {
        this.preferPhonishAuth = preferPhonishAuth
    }

    /**
     * Задает источник регистрации
     */
    fun setRegOrigin(regOrigin: RegTrack.RegOrigin?) {
        this.regOrigin = regOrigin
    }

    /**
     * Pairs with restoreState; the screen is stored as its ordinal.
     */
    fun saveState(): Bundle = Bundle().apply {
        putInt("current_screen", currentScreen.ordinal)
        putString("session_hash", sessionHash)
        putBoolean("from_auth_sdk", fromAuthSdk)
        putSerializable("reg_origin", regOrigin)
        putString("source", source)
    }

    /**
     * Null only after restoreState read a Bundle without a session_hash value.
     */
    fun getSessionHash(): String? {
        return sessionHash
    }

    fun reportUnsubscribeMailingStatus(unsubscribeMailingStatus: UnsubscribeMailingStatus) {
        // Reported as auth_success on the current screen, with the status under
        // unsubscribe_from_maillists.
        reportWebAmEvent(
            currentScreen,
            AnalyticsEvent.AUTH_SUCCESS,
            mapOf("unsubscribe_from_maillists" to unsubscribeMailingStatus.toAnalyticsValue())
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Runs only once this object has been added as an observer to a Lifecycle; onDestroy
        // removes the same filler instance.
        analyticsTrackerWrapper.addExtraDataFiller(analyticsDataFiller)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.removeExtraDataFiller(analyticsDataFiller)
    }

    fun reportNextPressed() {
        reportWebAmEvent(currentScreen, AnalyticsEvent.NEXT_PRESSED, emptyMap())
    }

    fun reportBackPressed(screen: Screen) {
        // Uses the given screen and leaves currentScreen unchanged.
        reportEvent(screen, AnalyticsEvent.BACK_PRESSED)
    }

    /**
     * The parameter shadows the currentScreen field, so the event goes to the screen that was
     * passed in.
     */
    fun reportEvent(currentScreen: Screen, event: AnalyticsEvent) {
        reportWebAmEvent(currentScreen, event, emptyMap())
    }

    fun reportOpenScreen(screen: Screen, data: Map<String, String?> = emptyMap()) {
        // Set before reporting so that later next, success and step events use this screen. The
        // data passes through withCommonParams here and again in reportWebAmEvent, where the
        // second pass writes the same fields again.
        currentScreen = screen
        reportWebAmEvent(screen, AnalyticsEvent.OPEN_SCREEN, withCommonParams(data))
    }

    fun reportExternalActionAuthSuccess(screen: Screen) {
        val map = ArrayMap<String, String?>()
        // The success and error variants share one event name and differ by success=1 or
        // success=0.
        map["success"] = "1"

        reportWebAmEvent(screen, AnalyticsEvent.EXTERNAL_ACTION_AUTH, map)
    }

    fun reportExternalActionAuthError(screen: Screen, throwable: Throwable) {
        val map = ArrayMap<String, String?>()
        // The full stack trace is sent as text.
        map["error"] = Log.getStackTraceString(throwable)
        map["success"] = "0"

        reportWebAmEvent(screen, AnalyticsEvent.EXTERNAL_ACTION_AUTH, map)
    }

    fun reportExternalActionAuthCancel(screen: Screen) {
        reportEvent(screen, AnalyticsEvent.EXTERNAL_ACTION_AUTH_CANCEL)
    }

    fun reportScreenSuccess(errorInfo: ErrorInfo?) {
        val map = HashMap<String, String?>()
        if (errorInfo != null) {
            // Added only for non-null errorInfo, using its toString().
            map["message"] = errorInfo.toString()
        }
        reportWebAmEvent(currentScreen, AnalyticsEvent.SCREEN_SUCCESS, map)
    }

    fun reportSocialAuthSuccess(masterAccount: MasterAccount) {
        val map = ArrayMap<String, String?>()
        masterAccount.socialProviderCode?.let { provider ->
            map["provider"] = ProviderReporter.formatProvider(provider, false)
        }
        // Always reported on IDENTIFIER, whatever the current screen; provider is left out when
        // the account has no social provider code.
        reportWebAmEvent(Screen.IDENTIFIER, AnalyticsEvent.SOCIAL_AUTH_SUCCESS, map)
    }

    fun reportError(eventError: EventError) {
        // Unlike the other reports, this uses the error group name and skips withCommonParams, so
        // it adds no session fields. The stack trace is added for anything that is not an
        // IOException, a null exception included.
        val map = ArrayMap<String, String?>().apply {
            put("error_code", eventError.errorCode)
            put("message", eventError.exception?.message)
            if (eventError.exception !is IOException) {
                put("error", Log.getStackTraceString(eventError.exception))
            }
        }
        analyticsTrackerWrapper.trackEvent(AnalyticsEvents.Group.error().toString(), map)
    }

    /** A sign-in step, on the screen last opened. */
    fun report(event: DomikEvent) = reportStep(event.value)

    /** A registration step, on the screen last opened. */
    fun reportEvent(event: RegistrationEvent) = reportStep(event.value)

    private fun reportStep(step: String) =
        analyticsTrackerWrapper.trackEvent("domik.reportWebAmEvent${currentScreen.value}.$step", withCommonParams(emptyMap()))

    fun reportResendSms() {
        // Pinned to SMS_CODE_ENTRY, whatever currentScreen holds.
        reportEvent(Screen.SMS_CODE_ENTRY, AnalyticsEvent.RESEND_SMS)
    }

    fun reportEulaClicked() {
        // This method and the three below report on PHONE_ENTRY, not on currentScreen.
        reportEvent(Screen.PHONE_ENTRY, AnalyticsEvent.EULA_CLICKED)
    }

    fun reportConfidentialClicked() {
        reportEvent(Screen.PHONE_ENTRY, AnalyticsEvent.CONFIDENTIAL_CLICKED)
    }

    fun reportMoneyEulaClicked() {
        reportEvent(Screen.PHONE_ENTRY, AnalyticsEvent.MONEY_EULA_CLICKED)
    }

    fun reportTaxiEulaClicked() {
        reportEvent(Screen.PHONE_ENTRY, AnalyticsEvent.TAXI_EULA_CLICKED)
    }

    fun reportSmsRetrieverTriggered() {
        reportEvent(Screen.SMS_CODE_ENTRY, AnalyticsEvent.SMS_RETRIEVER_TRIGGERED)
    }

    fun reportCloseScreen(screen: Screen) {
        reportEvent(screen, AnalyticsEvent.CLOSE_SCREEN)
    }

    /**
     * Alias for reportOpenScreen, so it also updates currentScreen.
     */
    fun reportScreenOpened(screen: Screen) = reportOpenScreen(screen)

    companion object {}

    /**
     * Each value becomes the last segment of an event name.
     */
    enum class AnalyticsEvent(val value: String) {
        OPEN_SCREEN("open"),
        CLOSE_SCREEN("close"),
        BACK_PRESSED("back"),
        NEXT_PRESSED("next"),
        SCREEN_SUCCESS("screen_success"),
        CHANGE_LOGIN("change_login"),
        SOCIAL_AUTH_START("social"),
        SOCIAL_AUTH_SUCCESS("social.success"),
        RESEND_SMS("send_again"),
        EULA_CLICKED("legal"),
        CONFIDENTIAL_CLICKED("confidential"),
        MONEY_EULA_CLICKED("money_legal"),
        TAXI_EULA_CLICKED("taxi_legal"),
        SMS_RETRIEVER_TRIGGERED("get_sms_from_retriever"),
        AUTH_SUCCESS("auth_success"),
        SOCIAL_REGISTRATION_SKIP("social_registration_skip"),
        EXTERNAL_ACTION_AUTH("external_action_auth"),
        EXTERNAL_ACTION_AUTH_SUCCESS("external_action_auth_success"),
        EXTERNAL_ACTION_AUTH_CANCEL("external_action_auth_cancel"),
        USE_SMS_CLICK("use_sms_click"),
        WEBAM_SMS_RECEIVED("webam_sms_received")
    }

    /**
     * value is appended directly after reportWebAmEvent in event names; saveState stores the
     * ordinal, so inserting a constant shifts saved screens.
     */
    enum class Screen(val value: String) {
        NONE("none"),
        IDENTIFIER("identifier"),
        CAROUSEL("carousel"),
        PASSWORD_ENTRY("password"),
        PASSWORD_CREATION("credentials"),
        ACCOUNT_NOT_FOUND("account_not_found"),
        PHONE_ENTRY("phone"),
        SMS_CODE_ENTRY("smscode"),
        CALL_CONFIRM_ENTRY("call_confirm"),
        PERSONAL_INFO_ENTRY("name"),
        CAPTCHA_ENTRY("captcha"),
        SUGGEST_ACCOUNT("accountsuggest"),
        TOTP("totp"),
        RELOGIN("relogin"),
        SOCIAL_REG_START("social.reg.start"),
        SOCIAL_REG_USERNAME("social.reg.username"),
        SOCIAL_REG_PHONE("social.reg.phone"),
        SOCIAL_REG_SMSCODE("social.reg.smscode"),
        SOCIAL_REG_CREDENTIALS("social.reg.credentials"),
        SOCIAL_REG_CHOOSE_LOGIN("social.reg.choose_login"),
        SOCIAL_REG_CHOOSE_PASSWORD("social.reg.choose_password"),
        BIND_PHONE_NUMBER("bind_phone.number"),
        BIND_PHONE_SMS("bind_phone.sms"),
        EXTERNAL_ACTION("external_action"),
        CHOOSE_LOGIN("choose_login"),
        CHOOSE_PASSWORD("choose_password"),
        AUTH_BY_SMS_CODE("auth_by_sms_code"),
        TURBO_AUTH("turbo_auth"),
        SOCIAL("social"),
        NATIVE_TO_BROWSER_AUTH("native_to_browser_auth"),
        WEBAM("webam"),
        AUTH_VIA_QR("auth_via_qr"),
        SHOW_AUTH_CODE("show_auth_code"),
        SAML_SSO_AUTH("saml_sso_auth"),
        ACCOUNT_UPGRADE("account_upgrade")
    }
}
