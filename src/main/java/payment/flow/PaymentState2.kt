/*
 * Wraps a D_2 holder: publish hands a state to its o method and hasObservers returns its g result;
 * the companion holds seven distinct instances, one of them private.
 */
package payment.flow

import androidx.lifecycle.D_2

class PaymentState {
    private val liveState: D_2<Any?> = D_2<Any?>()

    fun hasObservers(): Boolean {
        return liveState.g()
    }

    fun publish(state: Any?) {
        liveState.o(state)
    }

    companion object {

        val failed: PaymentState = PaymentState()

        val completed: PaymentState = PaymentState()

        val paused: PaymentState = PaymentState()
        val cancelled: PaymentState = PaymentState()

        val idle: PaymentState = PaymentState()

        private val succeeded: PaymentState = PaymentState()

        val pending: PaymentState = PaymentState()
    }
}
