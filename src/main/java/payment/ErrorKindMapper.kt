package payment

/**
 * Error kind of a failed card verification: its authorize rc when that names a kind
 * (not_enough_funds, expired_card...), else unknown (as ResultStatusMapper does for status codes).
 */
object ErrorKindMapper {
    fun map(authorizeRc: String?): ErrorKind =
        ErrorKind.values().firstOrNull { it.name == authorizeRc } ?: ErrorKind.unknown
}
