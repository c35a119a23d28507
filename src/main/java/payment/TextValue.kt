/*
 * Carries a single string value as one kind of PaymentData.
 */
package payment

open class TextValue(val value: String) : PaymentData() {
}
