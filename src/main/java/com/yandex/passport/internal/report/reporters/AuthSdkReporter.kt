/*
 * Reports web account manager events through the shared base reporter: a cookie-auth failure
 * carrying the error, the serialized uid and the host, and an unsupported event tagged with its
 * name and the place it came from. Whether it is enabled comes from the web-AM reporting flag,
 * read each time.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventNameParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.PlaceParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.WebAmEvent

class AuthSdkReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    companion object {
        /**
         * Each constant carries the lowercase string that is sent as the place parameter, so
         * renaming a constant leaves reports unchanged but changing its value does not.
         */
        enum class EventPlace(val value: String) {
            WEB_CARD("web_card"),
            STANDALONE("standalone"),
            AUTH_SDK("auth_sdk"),
            USER_MENU("user_menu"),
            DELETE_FOREVER_ACCOUNT("delete_forever_account")
        }
    }

    /**
     * This is a getter rather than a stored value, so each read asks the feature flags again.
     */
    override val isEnabled: Boolean get() {
        return feature.isWebAmReportingEnabled()
    }

    fun reportError(throwable: Throwable, uid: Uid, host: String) {
        reportWithParams(
            WebAmEvent.WebAmCookieAuthFailed.INSTANCE,
            ThrowableReportParam(throwable),
            SerializedUidReportParam(uid),
            NameValueParam("host", host)
        )
    }

    fun reportEvent(event: String, eventPlace: EventPlace) {
        reportWithParams(
            WebAmEvent.WebAmUnsupportedEvent.INSTANCE,
            EventNameParam(event),
            PlaceParam(eventPlace.value)
        )
    }

}
