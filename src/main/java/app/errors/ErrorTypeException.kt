/*
 * Wraps a categorised failure as an IOException so it can travel through I/O error paths. Each
 * ErrorType variant gives its category a readable label, and the two HTTP variants keep the
 * response so the label can show its code and message.
 */
package app.errors

import okhttp3.Response as HttpResponse
import java.io.IOException

class ErrorTypeException(
    private val errorType: ErrorType,
    cause: Throwable? = null,
) : IOException(cause) {

    sealed interface ErrorType {
        data object OtherError : ErrorType {
            override fun toString() = "Other error"
        }

        data object CancellationError : ErrorType {
            override fun toString() = "Cancellation"
        }

        data object SourceError : ErrorType {
            override fun toString() = "Source error"
        }

        data object MappingError : ErrorType {
            override fun toString() = "Mapping error"
        }

        data object TransportError : ErrorType {
            override fun toString() = "Transport error"
        }

        data object SslError : ErrorType {
            override fun toString() = "SSL error"
        }

        data class ResponseError(val response: HttpResponse) : ErrorType {
            override fun toString() = "Response error; code = ${response.code}, message = ${response.message}"
        }

        data class AuthorizationError(val response: HttpResponse) : ErrorType {
            override fun toString() = "Authorization error; code = ${response.code}, message = ${response.message}"
        }
    }

    /**
     * Lets callers decide how a cause and a category are turned into this exception.
     */
    interface ExceptionFactory {
        fun create(cause: Throwable, error: ErrorType): ErrorTypeException
    }

    /**
     * Appends the cause's message only when one exists, e.g. SslError with cause message
     * "handshake failed" prints "SSL error; exceptionMessage = handshake failed", and with no
     * cause it prints just "SSL error".
     */
    override fun toString() = if (cause?.message != null) "$errorType; exceptionMessage = ${cause?.message}" else "$errorType"
}
