/*
 * Reports the stages of web view warm-up as parameterless events, one per method, and is enabled
 * by the warm-up reporting flag. Each method sends a single event instance, so the stage that gets
 * reported depends only on which method the caller invokes.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.WarmUpWebViewEvent

class FeatureEventReporter constructor(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    /**
     * The flag is read again on every access.
     */
    override val isEnabled: Boolean get() {
        return feature.isWarmUpWebViewReportingEnabled()
    }

    fun reportStarted() {
        report(WarmUpWebViewEvent.WarmUpWebViewStart.INSTANCE)
    }

    fun reportSuccess() {
        report(WarmUpWebViewEvent.WarmUpWebViewFinishDueStartedLogin.INSTANCE)
    }

    fun reportFailure() {
        report(WarmUpWebViewEvent.WarmUpWebViewFinish.INSTANCE)
    }

    fun reportCancel() {
        report(WarmUpWebViewEvent.WarmUpWebViewFinishWithTimeOut.INSTANCE)
    }

    fun reportSkip() {
        report(WarmUpWebViewEvent.WarmUpWebViewActivityDestroy.INSTANCE)
    }

}
