/*
 * Mutable builder for PaymentOptions: it starts with an empty method list and every flag false,
 * each setter replaces one field and returns the builder for chaining, and build copies the
 * current values into a new object.
 */
package payment

public class PaymentOptionsBuilder {

    /**
     * The list is kept as the reference it was given, so that same list ends up in every
     * PaymentOptions built from this builder.
     */
    private var paymentMethods: List<PaymentMethod> = arrayListOf()
    private var sbpEnabled = false
    private var linkedTokensEnabled = false
    private var googlePayEnabled = false
    private var newCardEnabled = false
    private var cardsEnabled = false

    public fun build(): PaymentOptions {
        // The arguments follow the PaymentOptions constructor order, which differs from the order
        // in which the fields are declared here.
        return PaymentOptions(
            paymentMethods,
            sbpEnabled,
            googlePayEnabled,
            cardsEnabled,
            newCardEnabled,
            linkedTokensEnabled)
    }

    public fun setSbpEnabled(value: Boolean): PaymentOptionsBuilder {
        sbpEnabled = value
        return this
    }

    public fun setLinkedTokensEnabled(value: Boolean): PaymentOptionsBuilder {
        linkedTokensEnabled = value
        return this
    }

    public fun setGooglePayEnabled(value: Boolean): PaymentOptionsBuilder {
        googlePayEnabled = value
        return this
    }

    public fun setNewCardEnabled(value: Boolean): PaymentOptionsBuilder {
        newCardEnabled = value
        return this
    }

    public fun setCardsEnabled(value: Boolean): PaymentOptionsBuilder {
        cardsEnabled = value
        return this
    }

    public fun setPaymentMethods(value: List<PaymentMethod>): PaymentOptionsBuilder {
        paymentMethods = value
        return this
    }
}
