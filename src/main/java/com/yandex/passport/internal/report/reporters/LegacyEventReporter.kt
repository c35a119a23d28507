/*
 * Sends the push-silent events, each to its own fixed PushSilentEvent path, with a uid, push id
 * and track id as the common parameters. The methods keep no state and are independent of one
 * another, so no call order is required. Unlike the other reporters in this document, it takes no
 * feature flags and does not override isEnabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.LoginState
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.PushIdParam
import com.yandex.passport.internal.report.PushSilentEvent
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidReportParam

internal class LegacyEventReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    /**
     * The same throwable is passed to two parameter types, ThrowableReportParam and
     * ExceptionParameter, so the event carries both.
     */
    fun reportThrowable(uid: Long, pushId: String?, trackId: String, throwable: Throwable) {
        report(
            path = PushSilentEvent.PushSilentRequestOtpFailed.INSTANCE,
            reportParams = arrayOf(
                UidReportParam(uid),
                PushIdParam(pushId),
                OptionalStringParameter(trackId),
                ThrowableReportParam(throwable),
                ExceptionParameter(throwable)
            )
        )
    }

    /**
     * Sends PushSilentRequestOtpSuccess; the track id here is non-null, unlike in reportFlagged,
     * reportWithFlag and reportPlain.
     */
    fun reportTrackStarted(uid: Long, pushId: String?, trackId: String) {
        report(
            path = PushSilentEvent.PushSilentRequestOtpSuccess.INSTANCE,
            reportParams = arrayOf(
                UidReportParam(uid),
                PushIdParam(pushId),
                OptionalStringParameter(trackId)
            )
        )
    }

    /**
     * The isRemoved flag is sent through LoginState, the same parameter type reportWithFlag uses
     * for isAutologin.
     */
    fun reportFlagged(uid: Long, pushId: String?, trackId: String?, isRemoved: Boolean) {
        report(
            path = PushSilentEvent.PushSilentSavePush.INSTANCE,
            reportParams = arrayOf(
                UidReportParam(uid),
                PushIdParam(pushId),
                OptionalStringParameter(trackId),
                LoginState(isRemoved)
            )
        )
    }

    /**
     * Only the push id is sent, and it may be null.
     */
    fun reportSimple(pushId: String?) {
        report(
            path = PushSilentEvent.PushSilentDeleteSavedPush.INSTANCE,
            reportParams = arrayOf(
                PushIdParam(pushId),
            )
        )
    }

    fun reportWithFlag(uid: Long, pushId: String?, trackId: String?, isAutologin: Boolean) {
        report(
            path = PushSilentEvent.PushSilentGetSavedPush.INSTANCE,
            reportParams = arrayOf(
                UidReportParam(uid),
                PushIdParam(pushId),
                OptionalStringParameter(trackId),
                LoginState(isAutologin)
            )
        )
    }

    /**
     * Same parameters as reportTrackStarted but sent to PushSilentRequestOtp, and here the track
     * id may be null.
     */
    fun reportPlain(uid: Long, pushId: String?, trackId: String?) {
        report(
            path = PushSilentEvent.PushSilentRequestOtp.INSTANCE,
            reportParams = arrayOf(
                UidReportParam(uid),
                PushIdParam(pushId),
                OptionalStringParameter(trackId)
            )
        )
    }
}
