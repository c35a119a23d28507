package payment

/**
 * Error kind of a failed card processing response: its status code when that names a kind
 * (expired_card, not_enough_funds...), else unknown.
 */
object ResultStatusMapper {
    fun errorKindFor(response: ThreeDsResponse): ErrorKind =
        ErrorKind.values().firstOrNull { it.name == response.code } ?: ErrorKind.unknown
}
