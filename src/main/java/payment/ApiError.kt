/*
 * Represents a payment error with a kind, a trigger, an optional numeric code, a message and a
 * retry flag. The companion factories build the network errors raised inside the SDK for bad
 * statuses, missing payloads, failed polling, failed transport, failed deserialization and failed
 * parsing. Callers use shouldRetry to decide whether to repeat a request, and withTrigger to
 * attribute an error to another source.
 */
package payment

import com.yandex.xplat.common.JsonFormatter
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.StorageException

open class ApiError(
    kind: ErrorKind,
    trigger: ErrorTrigger,
    code: Int?,
    message: String,
    status: String? = null,
    private val retryable: Boolean = false
) : PaymentErrorException(kind, trigger, code, status, message = message) {

    /**
     * Builds a new error that keeps the kind, code, message and retry flag but uses the given
     * trigger.
     */
    fun withTrigger(trigger: ErrorTrigger) = ApiError(kind, trigger, code, message!!, retryable = retryable)

    /**
     * A retry happens for code 429, for errors built as retryable, or for a diehard deadline
     * timeout; for example, badStatus(500, ...) is not retried, because its trigger is
     * internal_sdk rather than diehard.
     */
    fun shouldRetry() = code == STATUS_TOO_MANY_REQUESTS || retryable || isDeadlineExceeded()

    // Diehard reports request timeouts as an internal error with this message.
    private fun isDeadlineExceeded() = trigger == ErrorTrigger.diehard && code == STATUS_INTERNAL_ERROR && message!!.contains("context deadline exceeded")

    companion object {
        private const val STATUS_TOO_MANY_REQUESTS = 429
        private const val STATUS_INTERNAL_ERROR = 500

        fun badStatus(code: Int, details: String) = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code,
            "Bad status code: $code: $details"
        )

        fun noPayload() = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code = null,
            "No payload in network response"
        )

        fun pollingFailed(error: StorageException) = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code = null,
            "Polling failed, error: ${error.message}"
        )

        // This is the only factory that marks its error retryable, so shouldRetry is true for
        // every transport failure.
        fun transportFailure(error: StorageException) = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code = null,
            "Transport failure: ${error.message}",
            retryable = true
        )

        fun deserializationFailed(error: StorageException) = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code = null,
            "Unable to deserialize JSON object: ${error.message}"
        )

        // The message includes the whole formatted item that failed, so it can be long for large
        // payloads.
        fun parseFailed(item: JsonValue, error: StorageException) = ApiError(
            ErrorKind.network, ErrorTrigger.internal_sdk, code = null,
            "Unable to parse JSON object: ${JsonFormatter.format(item)}, error: ${error.message}"
        )
    }

}
