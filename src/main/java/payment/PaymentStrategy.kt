package payment

/** When polling a payment ends: at success, or already once the SBP payment form URL is handed over. */
enum class PaymentStrategy {
    resolveOnSuccess, resolveOnSbpUrl
}
