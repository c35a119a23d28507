package app.checkout3

/** A payment method of the checkout: its kind ([type]), label, logo and, for an SBP token, its bank's id. */
data class CheckoutItem(
    val type: String,
    val label: String,
    val bankId: String?,
    val logoUrl: String?,
)

/** The checkout's payment methods. */
data class CheckoutState(
    val paymentMethods: List<CheckoutItem>,
)
