package model

/**
 * A store purchase as the pay core keeps it: [purchaseData] is the purchase's JSON in Base64 and
 * [signature] the store's signature over that JSON.
 */
data class ConfigParams(
    val orderId: String?,
    val productIds: List<String>,
    val purchaseData: String,
    val signature: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
) {
    /** Subscriptions renew and are acknowledged; one-time products are consumed. */
    val shouldAcknowledge: Boolean get() = isAutoRenewing

    fun isCompleted(): Boolean = isAcknowledged
}
