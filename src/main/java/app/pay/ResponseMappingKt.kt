package app.pay

import app.error.SdkException
import com.yandex.plus.home.common.network.NetworkResponse
import com.yandex.plus.pay.api.exception.PlusPayApiException
import com.yandex.plus.pay.api.exception.PlusPayNetworkException
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.api.exception.PlusPaySslException
import com.yandex.plus.pay.api.exception.PlusPayUnauthorizedException
import com.yandex.plus.pay.api.exception.PlusPayUnexpectedException
import failure.Failure

/**
 * On failure, maps the error, passes it to onFailure with the request id, then throws it.
 */
internal fun NetworkResponse.unwrapWithRequestId(
    onFailure: (String?, SdkException) -> Unit = { _, _ -> },
): ResponseWithRequestId {
    when (this) {
        is NetworkResponse.Success -> return ResponseWithRequestId(data, requestId)
        is NetworkResponse.Failure -> {
            val error = resultError.toPlusPayError()
            // If onFailure throws, that exception escapes instead of the mapped one.
            onFailure(requestId, error)
            throw error
        }
    }
}

/**
 * For UnknownFailure only the cause is wrapped, not the failure itself.
 */
internal fun Failure.toPlusPayError(): SdkException = when (this) {
    is Failure.ApiFailure -> PlusPayApiException(this)
    is Failure.UnauthorizedFailure -> PlusPayUnauthorizedException(this)
    is Failure.ParseFailure -> PlusPayParseException(this)
    is Failure.SslFailure -> PlusPaySslException(this)
    is Failure.NetworkFailure -> PlusPayNetworkException(this)
    is Failure.UnknownFailure -> PlusPayUnexpectedException(cause)
}
