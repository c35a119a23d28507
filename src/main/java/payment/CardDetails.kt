/*
 * Holds the card number, expiry month and year, and an optional holder name and CVN.
 */
package payment

class CardDetails (
    val pan: String,
    val expirationMonth: String,
    val expirationYear: String,
    val holderName: String?,
    val cvn: String?
)
