package app.miralin

import app.payment8.PaymentMethod

/** What the CVV screen asks the code for: a card being bound, or a payment with a bound card. */
internal sealed class CvvArguments {
    /** The card being bound: its system's name and last digits. */
    class CardInfo(val cardName: String, val lastDigits: String) : CvvArguments()

    /** The bound card a payment goes with. */
    class PaymentMethodInfo(val paymentMethod: PaymentMethod.CardPaymentMethod) : CvvArguments()
}
