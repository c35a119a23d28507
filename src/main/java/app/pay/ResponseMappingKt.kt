/*
 * Unwraps a network response into its data and request id, or converts the carried Failure into a
 * PlusPay exception, reports it with the request id and throws it.
 */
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
 * The default onFailure does nothing; a supplied callback gets the request id, which may be null,
 * and the error before the throw.
 */
internal fun NetworkResponse<Any>.unwrapWithRequestId(
    onFailure: (String?, SdkException) -> Unit = { _, _ -> },
): ResponseWithRequestId {
    when (this) {
        is NetworkResponse.Success -> return ResponseWithRequestId(data, getRequestId())
        is NetworkResponse.Failure -> {
            val error = resultError.toPlusPayError()
            onFailure(getRequestId(), error)
            // This function never returns for a failed response, so callers must be ready to catch
            // the SdkException.
            throw error
        }
    }
}

/**
 * Unknown is the only variant that passes its cause instead of the Failure itself.
 */
internal fun Failure.toPlusPayError(): SdkException = when (this) {
    is Failure.Api -> PlusPayApiException(this)
    is Failure.Unauthorized -> PlusPayUnauthorizedException(this)
    is Failure.Parse -> PlusPayParseException(this)
    is Failure.Ssl -> PlusPaySslException(this)
    is Failure.Network -> PlusPayNetworkException(this)
    is Failure.Unknown -> PlusPayUnexpectedException(cause)
}
