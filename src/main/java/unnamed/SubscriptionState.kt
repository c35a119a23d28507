package unnamed

/**
 * The user's subscription as client events carry it (AppParams' "subscription_state").
 */
enum class SubscriptionState(val value: String) {
    NotLoggedIn("not_logged_in"),
    NoSubscription("no_subscription"),
    Active("active"),
    Unknown("unknown"),
}
