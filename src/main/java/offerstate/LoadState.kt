/*
 * Sealed states for loading payment methods: idle, loading, a method list with nullable position,
 * one chosen method, or an error with code.
 */
package offerstate

import app.payment8.PaymentError
import app.payment8.PaymentMethod

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()

    class MethodsSelected(
        private val methods: List<PaymentMethod>,
        private val position: Int?
    ) : LoadState()

    class MethodSelected(
        val method: PaymentMethod
    ) : LoadState()

    class ErrorState(
        val error: PaymentError,
        val code: Int
    ) : LoadState()
}
