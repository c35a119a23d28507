package subscription

/** Whether the user has the Plus subscription. */
enum class SubscriptionStatus {
    NO_SUBSCRIPTION,
    SUBSCRIPTION_PLUS,
}
