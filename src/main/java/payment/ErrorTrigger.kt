package payment

/**
 * Which side raised a payment error: the SDK itself, the mobile backend, the card processing
 * (diehard), the SBP directory (NSPK) or the accounts SDK.
 */
enum class ErrorTrigger {
    internal_sdk, mobile_backend, diehard, nspk, passport
}
