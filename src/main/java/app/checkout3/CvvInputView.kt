package app.checkout3

import paymentapi.PaymentApi

/**
 * The CVV field of the CVV screen's layout: the screen hands it the kit's API, then has it send the
 * code it holds, with the card being bound or with the payment that asked for it.
 */
interface CvvInputView {
    fun setPaymentApi(paymentApi: PaymentApi)

    fun proceedWithCard()

    fun proceedWithPayment()
}
