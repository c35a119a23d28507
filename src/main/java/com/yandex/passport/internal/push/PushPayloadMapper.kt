package com.yandex.passport.internal.push

import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.KeysReportParam
import com.yandex.passport.internal.report.OptionalStringParameter
import com.yandex.passport.internal.report.PushIdParam
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.StringArgument
import com.yandex.passport.internal.report.UidReportParam

/** The report params of a received push (PushReporter2's push_received event). */
internal object PushPayloadMapper {

    /** Another sender's push: its sender and the keys of its data, not their values. */
    fun pushMessageParams(message: PushMessage): List<ReportParam> =
        listOf(FromParam(message.from), KeysReportParam(message.data.keySet()))

    /** The service's push: account, id, type, and its track when it carries one. */
    fun legacyPushParams(payload: LegacyPushPayload): List<ReportParam> = listOfNotNull(
        UidReportParam(payload.uid), PushIdParam(payload.payloadId), StringArgument(payload.pushType),
        payload.trackId?.let { OptionalStringParameter(it) }
    )
}
