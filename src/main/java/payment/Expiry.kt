/*
 * Payment data holding a card expiry month and year as strings.
 */
package payment

class Expiry(val month: String, val year: String) : PaymentData()
