/*
 * Holds a payment error button's label text and the action its click triggers.
 */
package app.offer

data class PaymentErrorButtonContent(
	val text: String,
	val clickAction: ClickAction,
) {

	enum class ClickAction {
		CLOSE,
		RETRY,
		CHANGE_PAYMENT_METHOD,
	}
}
