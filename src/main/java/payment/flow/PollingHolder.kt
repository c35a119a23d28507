/*
 * Keeps one reusable callback that records the latest outcome in state and forwards it to
 * whichever completion was set last. startPolling marks the state Loading, swaps in the new
 * completion and returns that same object, so a later attach or startPolling also redirects
 * results of an earlier poll.
 */
package payment.flow

import app.payment2.ResultCallback
import app.payment8.PaymentError
import app.payment8.ProcessingResult

internal class PollingHolder {
    private val callback = PollingCallback()
    var state: PollingStatus? = PollingStatus.IdleStatus
        private set

    fun attach(completion: ResultCallback<ProcessingResult, PaymentError>) {
        callback.completion = completion
    }

    fun startPolling(completion: ResultCallback<ProcessingResult, PaymentError>): ResultCallback<ProcessingResult, PaymentError> {
        state = PollingStatus.LoadingStatus
        callback.completion = completion

        return callback
    }

    private inner class PollingCallback : ResultCallback<ProcessingResult, PaymentError> {
        var completion: ResultCallback<ProcessingResult, PaymentError>? = null

        override fun onSuccess(value: ProcessingResult) {
            state = PollingStatus.SuccessStatus(value)
            // completion is null only before any attach or startPolling; state is updated either
            // way.
            completion?.onSuccess(value)
        }

        override fun onError(error: PaymentError) {
            state = PollingStatus.ErrorStatus(error)
            completion?.onError(error)
        }
    }

    sealed class PollingStatus {
        internal object IdleStatus : PollingStatus()
        internal object LoadingStatus : PollingStatus()
        internal class SuccessStatus(val result: ProcessingResult) : PollingStatus()

        internal class ErrorStatus(val error: PaymentError) : PollingStatus()
    }
}
