package payment

/** The payer's OAuth token with the uid it belongs to, before or after its exchange. */
class ExchangeToken(val token: String?, val uid: String) {
    companion object {
        /** The payer's token, or null when the payer has no token or no uid. */
        fun create(oauthToken: String?, uid: String?): ExchangeToken? =
            if (oauthToken == null || uid == null) null else ExchangeToken(oauthToken, uid)
    }
}
