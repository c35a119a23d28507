package payment

import com.yandex.xplat.common.StorageException

/**
 * Error kind of a failed card processing response: its status code when that names a kind
 * (expired_card, not_enough_funds...), else unknown.
 */
object ResultStatusMapper {
    fun errorKindFor(response: ThreeDsResponse): ErrorKind =
        ErrorKind.values().firstOrNull { it.name == response.code } ?: ErrorKind.unknown

    /** An error that already carries a payment error kind (backend status, SDK fault), as against a bare failure. */
    fun isStatusError(error: StorageException): Boolean = error is PaymentErrorException
}
