/*
 * Closed set of payment outcomes: cancel, error with a PaymentSelection reason, or success with
 * the original offer. The error and success cases also record whether their result screen was
 * skipped.
 */
package payment.actions

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import plus.payment.selection.PaymentSelection

sealed interface PaymentAction {

    data object PaymentCancel : PaymentAction

    data class PaymentError(
        val reason: PaymentSelection,
        private val errorScreenSkipped: Boolean,
    ) : PaymentAction

    data class PaymentSuccess(
        private val originalOffer: PlusPayDorsaRen.Offer,
        private val successScreenSkipped: Boolean,
    ) : PaymentAction
}
