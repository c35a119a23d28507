/*
 * Adapts the coordinator's callback subscription into a Flow of Outcome values. Each collection
 * subscribes a fresh ProducerCallback, which wraps each success or error and pushes it into the
 * collector's channel.
 */
package app.license

import app.payment2.ResultCallback
import coordinator.PaymentCoordinator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.payment8.PaymentDetails
import app.payment8.Outcome
import app.payment8.PaymentError

internal class LicenseStateFlowSource(
    private val coordinator: PaymentCoordinator,
) : FetchPaymentDetailsUseCase {
    override fun stateFlow(): Flow<Outcome<PaymentDetails>> = callbackFlow {
        val producer = this
        coordinator.subscribe(ProducerCallback(producer))
        // Suspends until the collector cancels or the channel closes, keeping the subscription's
        // channel open.
        awaitClose { }
    }

    // Forwards coordinator results into the flow.
    private class ProducerCallback(private val producer: ProducerScope<Outcome<PaymentDetails>>) :
        ResultCallback<PaymentDetails, PaymentError> {
        override fun onSuccess(value: PaymentDetails) {
            // The result of trySend is not checked here.
            producer.trySend(Outcome.Value(value))
        }

        override fun onError(error: PaymentError) {
            producer.trySend(Outcome.Error(error))
        }
    }
}
