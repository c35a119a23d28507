/*
 * Maps each PaymentState variant to a button state: error details, a payment button showing
 * buttonText with the chosen method, or hidden.
 */
package payment.methods

import payments.ButtonState

fun PaymentState.toButtonState(buttonText: String): ButtonState {
  return when (this) {
    is PaymentState.ErrorState -> ButtonState.ErrorState(message, code, status, kind, trigger)
    is PaymentState.SuccessState -> ButtonState.Payment(buttonText, this.paymentMethod)
    PaymentState.Cancel -> ButtonState.Hidden
  }
}
