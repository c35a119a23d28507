/*
 * Reports upgrader-flow analytics (start, completion, result, upgrader type and source, and
 * errors), each event tagged with the serialized uid. Most events go through BaseReporter's
 * report. For RELEVANCE_CHECK only, reportUpgradeType follows its type event with a
 * succeeded-or-failed outcome event, which reportOutcome sends via the eventReporter held as a
 * private field. Two methods pass ResultParam a lambda that renders the success value as a string.
 * Reporting is switched by isUpgraderReportEnabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.api.isNeeded
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.core.passportJson
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ResultParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UpgraderEvents.UpgradeErrorEvents
import com.yandex.passport.internal.report.UpgraderEvents.UpgradeFlowEvents
import com.yandex.passport.internal.report.UpgraderEvents.UpgradeOutcomeEvents.UpgradeFailedOutcome
import com.yandex.passport.internal.report.UpgraderEvents.UpgradeOutcomeEvents.UpgradeSucceeded
import com.yandex.passport.internal.report.UpgraderEvents.UpgradeParamEvents
import com.yandex.passport.internal.report.UpgraderSourceReportParam
import com.yandex.passport.internal.report.UpgraderTypeReportParam
import com.yandex.passport.internal.report.reportParam
import com.yandex.passport.internal.upgrader.UpgraderSource
import com.yandex.passport.internal.upgrader.UpgraderType
import kotlinx.serialization.encodeToString

/**
 * eventReporter is kept as a field, unlike in the other reporters here, because reportOutcome
 * calls it directly.
 */
internal class UpgraderReporter(
    private val eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {
    override val isEnabled: Boolean
        get() = feature.isUpgraderReportEnabled

    fun reportStarted(uid: Uid) {
        reportUid(
            UpgradeFlowEvents.UpgradeStarted,
            uid
        )
    }

    fun reportCompleted(uid: Uid) {
        reportUid(
            UpgradeFlowEvents.UpgradeCompleted,
            uid
        )
    }

    /**
     * The Result<UrlUtils> goes to ResultParam without a rendering lambda, unlike the two methods
     * below.
     */
    fun reportResult(uid: Uid, result: Result<UrlUtils>) {
        report(
            UpgradeFlowEvents.UpgradeResult,
            SerializedUidReportParam(uid),
            ResultParam(result)
        )
    }

    fun reportUpgradeType(uid: Uid, type: UpgraderType, result: Result<SkipStatus>) {
        report(
            UpgradeParamEvents.UpgradeTypeReported,
            SerializedUidReportParam(uid),
            UpgraderTypeReportParam(type),
            ResultParam(
                result,
                {
                    // Maps each of the four listed SkipStatus values to a lowercase label, so the
                    // report carries e.g. "not_needed" rather than the enum name.
                    when (it as SkipStatus) {
                        SkipStatus.NEEDED -> "needed"
                        SkipStatus.NOT_NEEDED -> "not_needed"
                        SkipStatus.REQUIRED -> "required"
                        SkipStatus.SKIPPED -> "skipped"
                    }
                }
            )
        )
        // The type event is always sent first, and the outcome event follows only for
        // RELEVANCE_CHECK.
        if (type == UpgraderType.RELEVANCE_CHECK) {
            // A failed result or a null value yields false. Example: Result.failure(e) makes
            // getOrNull return null, so success is false and UpgradeFailedOutcome is sent.
            reportOutcome(uid, result.getOrNull()?.isNeeded ?: false)
        }
    }

    fun reportSourceUpgrade(uid: Uid, source: UpgraderSource, account: Result<CompleteStatusRequest.NetworkRequest>) {
        report(
            UpgradeParamEvents.UpgradeSourceReported,
            SerializedUidReportParam(uid),
            UpgraderSourceReportParam(source),
            ResultParam(account) { passportJson.encodeToString(it as CompleteStatusRequest.NetworkRequest) }
        )
    }

    fun reportError(error: Throwable, uid: Uid) {
        report(
            UpgradeErrorEvents.UpgradeError,
            SerializedUidReportParam(uid),
            ThrowableReportParam(error)
        )
    }

    // Goes straight to the event reporter rather than through the base reporter.
    private fun reportOutcome(uid: Uid, success: Boolean) {
        // Returns early when isUpgraderReportEnabled is off, so in that case no outcome event is
        // handed to eventReporter.
        if (!isEnabled) return
        val event = if (success) UpgradeSucceeded else UpgradeFailedOutcome
        eventReporter.reportParam(
            event,
            SerializedUidReportParam(uid)
        )
    }
}
