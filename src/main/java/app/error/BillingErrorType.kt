package app.error

/**
 * Why a Google Play purchase failed. The offer error screens map every value with no fallback
 * branch.
 */
enum class BillingErrorType {
    BILLING_UNAVAILABLE,
    PRODUCT_UNAVAILABLE,
    PURCHASE_UNSPECIFIED_STATE,
    NOT_ENOUGH_FUNDS,
    BILLING_INTERNAL_ERROR,
    CONNECTION_ERROR,
}
