package paymentmethods

/**
 * Stand-in payment methods the pay UI may be built with instead of the real ones; the builder
 * never sets one (see app.strings.PlusPayBuilder.paymentMethodsStub).
 */
interface PaymentMethodsStub
