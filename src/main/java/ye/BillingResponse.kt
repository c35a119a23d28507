/*
 * Holds the status code and debug text that a billing call reports; toString prints both fields
 * under a fixed label.
 */
package ye

public data class BillingResponse(
    val code: ResponseCode,
    val debugMessage: String,
) {
    override fun toString(): String =
        "PlusPayGoogleBillingResponse(code=$code, debugMessage=$debugMessage)"

    public enum class ResponseCode {
        /**
         * Only this code lets executeOrThrow return a value; every other one throws.
         */
        OK,
        NETWORK_ERROR,
        SERVICE_DISCONNECTED,
        BILLING_UNAVAILABLE,
        SERVICE_UNAVAILABLE,
        ITEM_UNAVAILABLE,
        DEVELOPER_ERROR,
        ERROR,
        ITEM_ALREADY_OWNED,
        USER_CANCELED,
        PAYMENT_TIMEOUT,
        PURCHASE_UNSPECIFIED_STATE,
        NOT_ENOUGH_FUNDS,
        UNKNOWN,
    }
}
