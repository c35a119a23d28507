/*
 * Reports failed requests to the NetworkLogger. Responses that are not 2xx are reported with their
 * peeked body and status code. Thrown errors are reported with their message and the exception
 * itself, and then rethrown unchanged. Requests carrying an X-APOLLO-OPERATION-NAME header are
 * passed through without any reporting.
 */
package app.network2

import analytics4.NetworkLogger
import app.io.peekString
import app.io.readString
import okhttp3.Interceptor
import okhttp3.Response

class NetworkDiagnosticInterceptor(
    private val diagnostic: NetworkLogger,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val apolloOperationName = request.header("X-APOLLO-OPERATION-NAME")
        if (apolloOperationName != null) {
            return chain.proceed(request)
        }

        val requestId = request.header("X-Request-Id")

        // The request body is captured before proceeding, so a failure report can include it even
        // when the call throws.
        val requestBody = request.body?.readString()

        // runCatching catches every Throwable, and getOrThrow rethrows the same one after
        // onFailure has reported it.
        return runCatching {
            val response = chain.proceed(request)
            if (!response.isSuccessful) {
                val responseBody = response.body?.peekString()
                diagnostic.logRequestFailure(
                    request.url.toUri(),
                    requestId,
                    requestBody,
                    responseBody,
                    response.code,
                    null,
                )
            }
            response
        }.onFailure { e ->
            diagnostic.logRequestFailure(
                request.url.toUri(),
                requestId,
                requestBody,
                e.message,
                null,
                e,
            )
        }.getOrThrow()
    }
}
