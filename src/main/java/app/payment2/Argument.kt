package app.payment2

/** Failure reasons of ExchangeTokenProvider when the accounts SDK adapter is missing. */
internal object Argument {
    /** The reason for an operation ("exchange", "drop") that needs the adapter. */
    fun of(operation: String): String = "Passport adapter is not available, cannot $operation the token"
}
