package payments

/**
 * The signed-in user a kit payment flow runs for: the OAuth token goes to the kit as payer, the
 * uid when known.
 */
data class User(val oauthToken: String?, val id: Long?)
