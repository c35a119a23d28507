package app.license

import Ck.e
import callbacks.ResultCallback
import coordination.PaymentCoordinator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import paymentapi.PaymentApi
import app.payment8.Outcome
import app.payment8.PaymentError

class LicenseStateFlowSource(
    private val coordinator: PaymentCoordinator,
) : FetchPaymentDetailsUseCase {
    override fun stateFlow(): Flow<Outcome> = e {
        val producer = this
        coordinator.subscribe(ProducerCallback(producer))
        // Suspends until the flow is closed or cancelled, keeping the producer open for later
        // callbacks.
        awaitClose { }
    }

    // Forwards coordinator results into the flow.
    private class ProducerCallback(private val producer: ProducerScope<Outcome>) :
        ResultCallback<PaymentApi.Details, PaymentError> {
        override fun onSuccess(value: PaymentApi.Details) {
            producer.e(Outcome.Success(value))
        }

        /**
         * Errors are sent as Outcome.Failure values rather than thrown into the flow.
         */
        override fun onError(error: PaymentError) {
            producer.e(Outcome.Failure(error))
        }
    }
}
