package payment

/**
 * Wraps a single string so it can be passed as PaymentData.
 */
internal class ValueWrapper(val value: String): PaymentData()
