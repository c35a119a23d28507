/*
 * Pairs a successful response body with its request id, which may be null.
 */
package app.pay

public data class ResponseWithRequestId(
    val data: Any,
    val requestId: String?,
)
