package app.license

import Ck.h_2
import Si.PaymentStatusPoller
import Si.PollResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.PaymentError
import app.payment8.PaymentToken

class PurchaseFlow(
    private val purchaseToken: PaymentToken,
    private val iPaymentService: PaymentStatusPoller,
) : CoordinatorUseCase {

    override fun outcomes(): Flow<Outcome<ChallengeAction>> {
        val baseOutcome = h_2.e<Outcome<ChallengeResult>> {
            iPaymentService.startPolling(purchaseToken.token, asChallengeCallback())
                .onStatus {
                    when (it) {
                        PollResult.SUCCESS -> trySend(Outcome.Value(ChallengeResult.SuccessResult))
                        // Waiting emits nothing, so only SUCCESS and errors come from the poller;
                        // challenge events arrive through asChallengeCallback.
                        PollResult.WAIT_FOR_PROCESSING -> Unit
                    }
                }
                .onError { trySend(Outcome.Error(PaymentError.factory.create(it))) }
            // Keeps the flow open until the collector cancels it.
            awaitClose { }
        }
        // Turns each ChallengeResult into the ChallengeAction the caller acts on.
        return baseOutcome.mapResults()
    }
}
