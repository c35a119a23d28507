package payment

/** The kind of a payment option the backend lists: a card or a stored SBP token. */
enum class PaymentOptionType {
    Card,
    SbpToken,
}
