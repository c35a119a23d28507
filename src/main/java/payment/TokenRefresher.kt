package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

/**
 * The error hook of the mobile backend's NetworkService. A refused token (HTTP 401) is dropped
 * through dropToken as soon as the answer comes, so whichever retry sends the request again (the
 * service's own or RetryHelper's) exchanges the token anew; the error is a retryable authorization
 * error. Error bodies carry status, status_code and status_desc as the backend's answers do.
 */
class TokenRefresher(private val dropToken: () -> Promise<Boolean>) : ErrorMapper {

    // A retryable error may go once more; the request's own options bound it further.
    override fun retryStrategy(error: ApiError): Promise<NetworkRequestOptions> =
        Promises.resolve(NetworkRequestOptions.retryOnce)

    override fun errorFromBody(body: JsonValue): ApiError? = null

    override fun withDiehardTrigger(error: ApiError): ApiError = error.withTrigger(ErrorTrigger.mobile_backend)

    override fun errorFromResponse(errorBody: JsonValue, code: Int): ApiError? {
        val status = PaymentStatus.parse(errorBody)
        if (code == STATUS_UNAUTHORIZED) {
            dropToken()
            return ApiError(
                ErrorKind.authorization_expired_token, ErrorTrigger.mobile_backend, code,
                "Unauthorized: ${status.valueOrNull()?.statusDesc ?: ""}", retryable = true
            )
        }
        if (status.isFailure) {
            return null
        }
        val response = status.value
        return ApiError(
            ErrorKindMapper.map(response.statusCode), ErrorTrigger.mobile_backend, code,
            "Mobile backend error: status - ${response.status}, code - ${response.statusCode}, desc - ${response.statusDesc}",
            response.status
        )
    }

    private companion object {
        const val STATUS_UNAUTHORIZED = 401
    }
}
