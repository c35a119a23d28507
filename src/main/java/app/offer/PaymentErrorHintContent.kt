/*
 * Holds the title and description text of a payment error hint.
 */
package app.offer

data class PaymentErrorHintContent(
	val title: String,
	val description: String,
)
