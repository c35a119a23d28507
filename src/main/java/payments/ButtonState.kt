package payments

/**
 * What the pay screen's payment button shows while a kit flow runs: loading, hidden (cancelled),
 * the method picked with its label, or the kit's error.
 */
sealed interface ButtonState {
    data object Loading : ButtonState

    data object Hidden : ButtonState

    data class Payment(val text: String, val paymentMethod: PaymentMethod) : ButtonState

    data class ErrorState(
        val message: String,
        val code: Int?,
        val status: String?,
        val kind: String,
        val trigger: String
    ) : ButtonState
}
