/*
 * Wraps a single string value as PaymentData.
 */
package payment

class ValueWrapper(val value: String): PaymentData()
