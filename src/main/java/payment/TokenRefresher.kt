package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

/**
 * The error hook of the mobile backend's NetworkService. A refused token (HTTP 401) becomes a
 * retryable authorization error: the token is dropped through dropToken, so the next send
 * exchanges it anew, and the request goes once more if there was a token to drop. Error bodies
 * carry status, status_code and status_desc as the backend's answers do.
 */
class TokenRefresher(private val dropToken: () -> Promise<Boolean>) : ErrorMapper {

    override fun retryStrategy(error: ApiError): Promise<NetworkRequestOptions> {
        if (error.kind != ErrorKind.authorization_expired_token) {
            return Promises.resolve(NetworkRequestOptions.retryOnce)
        }
        return dropToken().then { dropped ->
            if (dropped) NetworkRequestOptions.retryOnce else NetworkRequestOptions.noRetry
        }
    }

    override fun errorFromBody(body: JsonValue): ApiError? = null

    override fun withDiehardTrigger(error: ApiError): ApiError = error.withTrigger(ErrorTrigger.mobile_backend)

    override fun errorFromResponse(errorBody: JsonValue, code: Int): ApiError? {
        val status = PaymentStatus.parse(errorBody)
        if (code == STATUS_UNAUTHORIZED) {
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
