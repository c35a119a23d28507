/*
 * Starts status polling for a purchase token and exposes its progress as a flow of
 * ChallengeAction. Inside callbackFlow, the listener from asChallengeCallback supplies challenge
 * results, and completion of the poll adds a success or an error. mapResults converts the whole
 * stream. Polling starts each time the flow is collected.
 */
package app.license

import kotlinx.coroutines.flow.callbackFlow
import payment.PaymentStatusPoller
import payment.PollResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.PaymentError
import app.payment8.PaymentToken

internal class PurchaseFlow(
    private val purchaseToken: PaymentToken,
    private val iPaymentService: PaymentStatusPoller,
) : CoordinatorUseCase {

    override fun outcomes(): Flow<Outcome<ChallengeAction>> {
        val baseOutcome = callbackFlow<Outcome<ChallengeResult>> {
            // Only PollResult.SUCCESS emits anything; the when has no else, so other poll results
            // send nothing. The value handed to done is converted by createFromLibraryError and
            // emitted as an Outcome.Error.
            iPaymentService.startPolling(purchaseToken.token, asChallengeCallback())
                .then {
                    when (it) {
                        PollResult.SUCCESS -> trySend(Outcome.Value(ChallengeResult.SuccessResult))
                    }
                }
                .done { trySend(Outcome.Error(PaymentError.createFromLibraryError(it))) }
            // Keeps the flow open until the collector cancels it.
            awaitClose { }
        }
        return baseOutcome.mapResults()
    }
}
