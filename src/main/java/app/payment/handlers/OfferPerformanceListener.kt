/*
 * Drives a PerformanceSession from payment status events for one offer only. Sync waiting pauses
 * the session, complete waiting resumes and then completes it, and the other listed statuses
 * resume it. Finished-state and analytics events do nothing here.
 */
package app.payment.handlers

import app.analytics.ScenarioEventListener
import app.payment4.PaymentStatus
import app.performance.PerformanceSession
import app.result.PaymentResult
import app.selrelia.ScenarioContext
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

internal class OfferPerformanceListener(
    private val originalOffer: PlusPayDorsaRen.Offer,
    private val performanceSession: PerformanceSession,
) : ScenarioEventListener {
    override suspend fun handleOfferEvent(scenarioContext: ScenarioContext, status: PaymentStatus) {
        // Events for any offer not equal to the one given at construction are ignored, so one
        // listener tracks one offer.
        if (scenarioContext.state.offer != originalOffer) return

        when (status) {
            is PaymentStatus.SyncWaiting -> {
                performanceSession.pause()
            }
            is PaymentStatus.CompleteWaiting -> {
                // Resume comes before complete so that a session left paused by an earlier
                // SyncWaiting is running again when it is completed.
                performanceSession.resume()
                performanceSession.complete()
            }
            is PaymentStatus.Error,
            is PaymentStatus.Success,
            is PaymentStatus.Cancel,
            is PaymentStatus.Waiting,
            is PaymentStatus.WebAction -> performanceSession.resume()
        }
    }

    override suspend fun handleFinishedState(scenarioContext: ScenarioContext) {
        return
    }

    override suspend fun handleAnalyticsEvent(scenarioContext: ScenarioContext, result: PaymentResult) {
        return
    }
}
