/*
 * Turns failed network requests into reportApiRequestFailed calls tagged with a RequestErrorType.
 * logRequest takes the type from the subtype of a given AppException and reports nothing when it
 * is null. logRequestFailure prefers an HTTP code and otherwise classifies the throwable by
 * exception class, skipping the report when both are absent. Null strings become orDefaultValue's
 * fallback, and a numeric httpCode comes only from an HTTP status or an explicit code.
 */
package app.diagnostics2

import android.util.MalformedJsonException
import analytics4.NetworkLogger
import app.exceptions.AppException
import app.exceptions.ConnectionFailure
import app.exceptions.HttpStatusException
import app.exceptions.SslFailure
import app.exceptions.WrappedException
import formatting.orDefaultValue
import java.io.IOException
import java.net.URI
import javax.net.ssl.SSLException
import org.json.JSONException
import unnamed.ErrorReporter
import unnamed.ErrorReporter.RequestErrorType

internal class NetworkDiagnostics(
    private val evgenDiagnostic: ErrorReporter
) : NetworkLogger {

    override fun logRequest(
        uri: URI?,
        method: String?,
        operationName: String,
        info: String?,
        requestId: String?,
        execution: AppException?
    ) {
        // Only the four listed subtypes report; any other AppException value matches no branch and
        // sends nothing.
        when (execution) {
            is ConnectionFailure -> {
                // Arguments cross over here and in the branches below: requestId fills
                // payloadLengthBytes and info fills requestId. extractStatusCode is null for this
                // subtype, so httpCode gets the default value.
                evgenDiagnostic.reportApiRequestFailed(
                    host = uri?.host.orDefaultValue(),
                    path = operationName,
                    method = method.orDefaultValue(),
                    errorType = RequestErrorType.Network,
                    httpCode = execution.extractStatusCode()?.toString().orDefaultValue(),
                    payloadLengthBytes = requestId.orDefaultValue(),
                    requestId = info.orDefaultValue()
                )
            }

            is HttpStatusException -> {
                // This is the only branch whose httpCode carries a number: a statusCode of 503 is
                // sent as "503".
                evgenDiagnostic.reportApiRequestFailed(
                    host = uri?.host.orDefaultValue(),
                    path = operationName,
                    method = method.orDefaultValue(),
                    errorType = RequestErrorType.Http,
                    httpCode = execution.extractStatusCode()?.toString().orDefaultValue(),
                    payloadLengthBytes = requestId.orDefaultValue(),
                    requestId = info.orDefaultValue()
                )
            }

            is SslFailure -> {
                evgenDiagnostic.reportApiRequestFailed(
                    host = uri?.host.orDefaultValue(),
                    path = operationName,
                    method = method.orDefaultValue(),
                    errorType = RequestErrorType.Ssl,
                    httpCode = execution.extractStatusCode()?.toString().orDefaultValue(),
                    payloadLengthBytes = requestId.orDefaultValue(),
                    requestId = info.orDefaultValue()
                )
            }

            is WrappedException -> {
                // A WrappedException is always reported as a parse error, whatever it wraps.
                evgenDiagnostic.reportApiRequestFailed(
                    host = uri?.host.orDefaultValue(),
                    path = operationName,
                    method = method.orDefaultValue(),
                    errorType = RequestErrorType.Parse,
                    httpCode = execution.extractStatusCode()?.toString().orDefaultValue(),
                    payloadLengthBytes = requestId.orDefaultValue(),
                    requestId = info.orDefaultValue()
                )
            }

            null -> {

            }
        }
    }

    override fun logRequestFailure(
        uri: URI,
        method: String?,
        operation: String?,
        payloadLengthBytes: String?,
        httpCode: Int?,
        throwable: Throwable?
    ) {
        // With neither an HTTP code nor a throwable, the call returns without reporting.
        if (httpCode == null && throwable == null) return
        // The HTTP code wins: code 404 with an IOException is reported as Http with "404".
        val requestErrorType = when {
            httpCode != null -> RequestErrorType.Http
            throwable != null -> throwable.classifyThrowable()
            else -> RequestErrorType.Unknown
        }
        // Unlike logRequest, host and path come straight from the URI, and operation fills
        // requestId.
        evgenDiagnostic.reportApiRequestFailed(
            host = uri.host,
            path = uri.path,
            method = method.orDefaultValue(),
            errorType = requestErrorType,
            httpCode = httpCode?.toString().orDefaultValue(),
            payloadLengthBytes = payloadLengthBytes.orDefaultValue(),
            requestId = operation.orDefaultValue()
        )
    }

    /**
     * Order matters because SSLException and MalformedJsonException extend IOException: an
     * SSLHandshakeException gives Ssl, and a SocketTimeoutException falls through to Network.
     */
    private fun Throwable.classifyThrowable(): RequestErrorType {
        return when (this) {
            is SSLException -> RequestErrorType.Ssl
            is JSONException, is MalformedJsonException -> RequestErrorType.Parse
            is IOException -> RequestErrorType.Network
            else -> RequestErrorType.Unknown
        }
    }

    /**
     * Only an HttpStatusException yields a code; every other subtype gives null.
     */
    private fun AppException.extractStatusCode(): Int? {
        return when (this) {
            is HttpStatusException -> statusCode
            else -> null
        }
    }
}
