package payment

import com.yandex.xplat.common.FixedDelayPolicy
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.PendingCall
import com.yandex.xplat.common.Task
import com.yandex.xplat.common.TaskOptions
import com.yandex.xplat.common.TaskRunner
import com.yandex.xplat.common.Tasks

open class PaymentStatusPoller(
    private val mobileBackendAPI: PaymentClient,
    private val eventReporter: EventReporter,
    private val tokenizationService: CardTokenizer,
    private val pollingConfig: TimestampedLong,
) {
    private var pendingCall: PendingCall? = null

    open fun startPolling(
        purchaseToken: String,
        mobileCallback: ChallengeListener
    ): Task<PaymentStatus> {
        // Each call replaces the stored pendingCall, and ensure clears it when this task finishes,
        // whether it succeeds or fails.
        val currentPendingCall = PendingCall().also { pendingCall = it }
        val challengeProcessor = ChallengeProcessor(
            onChallengeInfo = { mobileCallback.onChallengeInfo(it) },
            onChallengeType = { mobileCallback.onChallengeType(it) },
            eventReporter = eventReporter,
        )

        // checkPayment is repeated with pollingConfig.durationMs as the fixed delay. Every
        // response goes through processResponse before validateResponse.
        return TaskRunner.executeMapped(
            { mobileBackendAPI.checkPayment(CheckPaymentRequest(purchaseToken)) },
            challengeProcessor::processResponse,
            TaskOptions(
                null,
                FixedDelayPolicy(pollingConfig.durationMs),
                pollingConfig.timestamp,
                currentPendingCall,
            ),
        ).flatMap { challengeProcessor.validateResponse(it) }
            .map { it }
            .recover { error ->
                Log.error("Check status polling failed: ${error.message}")
                // The error is logged and then rethrown unchanged, so callers still see the
                // failure.
                Tasks.failed(error)
            }
            .ensure { pendingCall = null }
    }
}
