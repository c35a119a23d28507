package callbacks

import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView

/** The host's payment button, as a screen drives it. */
interface PaymentButtonCallbacks {
    fun setPaymentButtonText(text: String)

    fun setPaymentButtonAction(action: () -> Unit)

    fun showPaymentButton(show: Boolean)

    fun setPaymentButtonState(state: PaymentButtonView.State)
}
