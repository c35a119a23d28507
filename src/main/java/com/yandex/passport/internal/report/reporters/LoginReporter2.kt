/*
 * Reports master-token and client-token events: a token dropped at a given place, a client token
 * received or failed, a master token fetch started, succeeded or failed, and a revoke that
 * succeeded or failed. Each method maps its arguments onto one event with a fixed set of
 * parameters. Several methods share an event with different parameter sets, as
 * MasterTokenReceivedSuccess is sent by reportDuration, reportAnalytics and reportSuccessful. The
 * drop and revoke methods also log place.reason() at DEBUG. Every method not given an
 * AnalyticsFromValue passes the literal "false" as the login SDK flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ClientToken
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExceptionParameter
import com.yandex.passport.internal.report.FlagParam
import com.yandex.passport.internal.report.FromLoginSdkParam
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.LocationIdParam
import com.yandex.passport.internal.report.MaskMasterTokenParam
import com.yandex.passport.internal.report.MasterToken
import com.yandex.passport.internal.report.MemberUidParam
import com.yandex.passport.internal.report.MuidStringParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.ReasonParam
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.UidReportParam

internal class LoginReporter2(
    eventReporter: EventReporter,
    private val feature: FeatureFlags,
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isLoginEnabled()

    fun reportPlace(place: TokenActionReporterEvent, uid: Uid?, info: String? = null) {
        // The reason text is built with info. A null uid leaves the UID parameter out, so a drop
        // with no account sends only the reason.
        val params = mutableListOf<ReportParam>(
            ReasonParam(place.reason(info))
        ).apply {
            uid?.let {
                add(SerializedUidReportParam(it))
            }
        }.toTypedArray()

        // The list is converted to an array so it can be spread into the vararg report call.
        report(MasterToken.MasterTokenDropped.INSTANCE, *params)
        // Checking Logger.isEnabled first means place.reason() is only evaluated when logging is
        // on.
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, place.reason())
        }
    }

    fun reportUid(uid: String) {
        report(ClientToken.ClientTokenReceived.ClientTokenReceivedSuccess.INSTANCE, UidReportParam(uid))
    }

    fun reportError(error: String) {
        // Sends the literal string "null" as the UID, so this event has the same parameter shape
        // as reportErrorForUid.
        reportErrorForUid(error, "null")
    }

    fun reportErrorForUid(error: String, uid: String) {
        report(ClientToken.ClientTokenReceived.ClientTokenReceivedError.INSTANCE, ErrorParam(error), UidReportParam(uid))
    }

    fun reportTimings(
        uid: Long,
        resolvedMasterAccountUid: Long?,
        memberUid: Long?,
        from: String,
        error: String,
        locationId: Long
    ) {
        // Sends MasterTokenReceivedError with both UIDs, the error, the origin and the location.
        // resolvedMasterAccountUid and memberUid may be null and are passed through as given.
        report(
            MasterToken.MasterTokenReceivedError.INSTANCE,
            UidReportParam(uid),
            MuidStringParam(resolvedMasterAccountUid),
            MemberUidParam(memberUid),
            ErrorParam(error),
            FromParam(from),
            FromLoginSdkParam("false"),
            LocationIdParam(locationId)
        )
    }

    fun reportFailure(
        uid: String?,
        from: String,
        error: String,
        locationId: Long
    ) {
        // Failure variant for when only an optional string UID is available. No MuidStringParam or
        // MemberUidParam is sent.
        report(
            MasterToken.MasterTokenReceivedError.INSTANCE,
            ErrorParam(error),
            OptionalStringParameter(uid),
            FromParam(from),
            FromLoginSdkParam("false"),
            LocationIdParam(locationId)
        )
    }

    fun reportDuration(
        uid: Long,
        resolvedMasterAccountUid: Long?,
        memberUid: Long?,
        from: String,
        locationId: Long
    ) {
        // Success counterpart of reportTimings, with the same parameters except the error.
        report(
            MasterToken.MasterTokenReceivedSuccess.INSTANCE,
            UidReportParam(uid),
            MuidStringParam(resolvedMasterAccountUid),
            MemberUidParam(memberUid),
            FromParam(from),
            FromLoginSdkParam("false"),
            LocationIdParam(locationId)
        )
    }

    fun reportAnalytics(
        uid: Long,
        resolvedMasterAccountUid: Long?,
        gotCookie: Boolean,
        analyticsFromValue: AnalyticsFromValue,
        locationId: Long?
    ) {
        // Unlike the other success methods, the origin and login SDK flag come from
        // analyticsFromValue, and gotCookie is sent as FlagParam. locationId may be null here.
        report(
            MasterToken.MasterTokenReceivedSuccess.INSTANCE,
            UidReportParam(uid),
            MuidStringParam(resolvedMasterAccountUid),
            FlagParam(gotCookie),
            FromParam(analyticsFromValue.from),
            FromLoginSdkParam(analyticsFromValue.fromLoginSdk),
            LocationIdParam(locationId)
        )
    }

    fun reportSuccessful(uid: String?, from: String, locationId: Long) {
        // Success variant carrying only an optional string UID, the origin and the location.
        report(
            MasterToken.MasterTokenReceivedSuccess.INSTANCE,
            OptionalStringParameter(uid),
            FromParam(from),
            FromLoginSdkParam("false"),
            LocationIdParam(locationId)
        )
    }

    fun reportFromLong(uid: String?, from: String, locationId: Long?) {
        // Sends the fetch start event. Both uid and locationId may be null.
        report(
            MasterToken.MasterTokenReceivedStarted.INSTANCE,
            OptionalStringParameter(uid),
            FromParam(from),
            FromLoginSdkParam("false"),
            LocationIdParam(locationId)
        )
    }

    fun reportTokenError(place: RevokePlace, uid: Uid, resolvedMasterAccountUid: Uid?, masterToken: String, throwable: Throwable) {
        // The token goes through MaskMasterTokenParam and the UIDs are sent as their raw values.
        // The throwable is attached with ExceptionParameter.
        report(
            MasterToken.MasterTokenRevokeFailed.INSTANCE,
            MaskMasterTokenParam(masterToken),
            ReasonParam(place.reason()),
            UidReportParam(uid.value),
            MuidStringParam(resolvedMasterAccountUid?.value),
            ExceptionParameter(throwable)
        )
        // As in reportPlace, the reason string is only built when logging is enabled.
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, place.reason())
        }
    }

    fun reportTokenSuccess(place: RevokePlace, uid: Uid, resolvedMasterAccountUid: Uid?, masterToken: String) {
        // Revoke success counterpart of reportTokenError, without the exception.
        report(
            MasterToken.MasterTokenRevoked.INSTANCE,
            MaskMasterTokenParam(masterToken),
            ReasonParam(place.reason()),
            UidReportParam(uid.value),
            MuidStringParam(resolvedMasterAccountUid?.value)
        )
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, place.reason())
        }
    }
}
