/*
 * Polls checkPayment for one purchase token with a fixed delay, using the task runner. Each
 * response goes through a ChallengeProcessor, which forwards challenge events to the caller's
 * listener, and the final response is then validated into a PollResult. Failures are logged and
 * rejected again, and the shared pendingCall field tracks the task in flight.
 */
package payment

import com.yandex.xplat.common.FixedDelayPolicy
import com.yandex.xplat.common.Log2
import com.yandex.xplat.common.PendingCall
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.TaskOptions
import com.yandex.xplat.common.TaskRunner
import com.yandex.xplat.common.Promises

open class PaymentStatusPoller(
    private val mobileBackendAPI: PaymentClient,
    private val eventReporter: EventReporter,
    private val tokenizationService: CardTokenizer,
    private val pollingConfig: TimestampedLong,
) {
    /**
     * Set when polling starts and reset to null by finally. The field is shared across calls, so a
     * newer call overwrites it.
     */
    private var pendingCall: PendingCall? = null

    open fun startPolling(
        purchaseToken: String,
        mobileCallback: ChallengeListener
    ): Promise<PollResult> {
        // Each call replaces the stored pendingCall, and finally clears it when this task finishes,
        // whether it succeeds or fails.
        val currentPendingCall = PendingCall().also { pendingCall = it }
        val challengeProcessor = ChallengeProcessor(
            showChallenge = { mobileCallback.onChallenge(it) },
            hideChallenge = { mobileCallback.onChallengeType(it) },
            eventReporter = eventReporter,
        )

        // checkPayment is repeated with pollingConfig.durationMs as the fixed delay. Every
        // response goes through handleResponse before validateResponse.
        return TaskRunner.executeMapped(
            { mobileBackendAPI.checkPayment(CheckPaymentRequest(purchaseToken)) },
            challengeProcessor::handleResponse,
            TaskOptions(
                null,
                FixedDelayPolicy(pollingConfig.durationMs),
                pollingConfig.timestamp,
                currentPendingCall,
            ),
        ).flatMap { challengeProcessor.validateResponse(it) }
            .map { it }
            .flatCatch { error ->
                Log2.error("Check status polling failed: ${error.message}")
                // Rejecting with the same error keeps the failure visible to the caller after it
                // is logged.
                Promises.reject(error)
            }
            .finally { pendingCall = null }
    }
}
