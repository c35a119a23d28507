/*
 * Logs failed HTTP calls without changing their outcome. When a logger is present, unsuccessful
 * responses have their code, message, headers and body logged at debug level. Exceptions are
 * logged before being rethrown, except connectivity ones, which are rethrown silently. Failures
 * that are not IOException are wrapped in one, so callers only ever see I/O errors. The body is
 * buffered before it is read, so the response handed back can still be consumed downstream.
 */
package app.network2

import app.offline.OfflineException
import log.LogTags
import log.TaggedLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class ErrorLoggingInterceptor(
    private val logger: TaggedLogger?,
) : Interceptor {

    private fun logResponse(response: Response): Response {
        val logger = this.logger
        if (logger == null) return response

        // Buffering must come first, because string() on the original body would consume it and
        // leave the caller an empty stream.
        val bodyBufferedResponse = bufferBody(response)
        val responseBody = bodyBufferedResponse.formatResponse(logger)

        // A code that is neither a server nor a client error is formatted but not logged.
        when {
            HttpStatus.INSTANCE.isServerError(bodyBufferedResponse.code) ->
                logger.debug(LogTags.NETWORK, responseBody)
            HttpStatus.INSTANCE.isClientError(bodyBufferedResponse.code) ->
                logger.debug(LogTags.NETWORK, responseBody)
        }

        return bodyBufferedResponse
    }

    private fun Response.formatResponse(logger: TaggedLogger): String {
        val bodyString = try {
            // Safe to force here because bufferBody always set a BufferedResponseBody, whose
            // string() reads a copy and leaves the buffer intact.
            body!!.string()
        } catch (e: IOException) {
            logger.errorWithRequestId(LogTags.NETWORK, "Failed to read body", e)
            null
        }

        return """
                Response:{
                    code: $code
                    message: $message
                    headers: $headers
                    body: $bodyString}
            """.trimIndent()
    }

    // Buffer the response body, so it can be read multiple times
    private fun bufferBody(response: Response): Response {
        val responseBody = response.body
        // An already-buffered body is reused, so it is never wrapped twice.
        return if (responseBody is BufferedResponseBody) {
            response
        } else {
            response.newBuilder()
                .body(BufferedResponseBody(responseBody!!))
                .build()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            return if (response.isSuccessful) {
                response
            } else {
                logResponse(response)
            }
        } catch (e: IOException) {
            when (e) {
                // Don't log exceptions related to connectivity issues
                is UnknownHostException,
                is SocketException,
                is InterruptedIOException,
                is SSLHandshakeException,
                is OfflineException -> Unit
                else -> logger?.errorWithRequestId(LogTags.NETWORK, "NetworkTransport error", e)
            }
            // The original exception is rethrown, so retry and offline handling further up still
            // see its real type.
            throw e
        } catch (e: Exception) {
            logger?.errorWithRequestId(LogTags.NETWORK, "Unexpected NetworkTransport error", e)
            // Wrapping keeps the Interceptor contract, because OkHttp expects only IOException
            // from intercept.
            throw IOException(e)
        }
    }
}
