package app.assets

/** The kinds of the checkout's payment methods, by their code. */
enum class TokenType(private val code: String) {
    SBP_TOKEN("sbp_token");

    fun code(): String = code
}

/** The asset a method's label names: UNKNOWN, a bank the checkout has no icon for. */
enum class AssetKey(private val code: String) {
    UNKNOWN("unknown");

    fun code(): String = code
}
