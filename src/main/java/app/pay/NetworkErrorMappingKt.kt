/*
 * Translates transport-level AppException subtypes into PlusPay SDK exceptions, each carrying a
 * Failure variant that wraps the original exception or the HTTP status and message.
 */
package app.pay

import app.error.SdkException
import app.exceptions.AppException
import app.exceptions.ConnectionFailure
import app.exceptions.HttpStatusException
import app.exceptions.SslFailure
import app.exceptions.WrappedException
import com.yandex.plus.pay.api.exception.PlusPayApiException
import com.yandex.plus.pay.api.exception.PlusPayNetworkException
import com.yandex.plus.pay.api.exception.PlusPayParseException
import com.yandex.plus.pay.api.exception.PlusPaySslException
import com.yandex.plus.pay.api.exception.PlusPayUnauthorizedException
import failure.Failure

/**
 * This when has no else branch, so it must cover every AppException subtype; a new subtype needs
 * its own branch here.
 */
internal fun AppException.toNetworkException(): SdkException = when (this) {
    is HttpStatusException -> toApiException()
    is ConnectionFailure -> PlusPayNetworkException(Failure.Network(this))
    is WrappedException -> PlusPayParseException(Failure.Parse(this))
    is SslFailure -> PlusPaySslException(Failure.Ssl(this))
}

internal fun HttpStatusException.toApiException(): SdkException {
    // Only status 401 maps to the unauthorized exception, so 403 or 500 become
    // PlusPayApiException; a null message becomes an empty string.
    return if (statusCode == 401) {
        PlusPayUnauthorizedException(Failure.Unauthorized(statusCode, message.orEmpty()))
    } else {
        PlusPayApiException(Failure.Api(statusCode, message.orEmpty()))
    }
}
