/*
 * Acts as both an OkHttp interceptor and an Apollo interceptor so that failed GraphQL operations
 * can be reported with their raw HTTP bodies. The OkHttp side stores each request's request and
 * response bodies in a map keyed by the X-Request-Id header. The Apollo side later takes that
 * entry out when a response carries a GraphQL error or the flow fails, and passes the bodies to
 * the network logger. Responses without errors remove their entry, and each flow completion evicts
 * entries older than one minute.
 */
package app.graphql

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import com.apollographql.apollo3.api.ApolloRequest as Argument
import com.apollographql.apollo3.api.Error as GraphQlError
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloResponse as GraphQlResponse
import com.apollographql.apollo3.api.http.HttpHeader as HeaderItem
import com.apollographql.apollo3.api.http.valueOf
import log.LogTags
import com.apollographql.apollo3.interceptor.ApolloInterceptor as GraphQlInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain as GraphQlInterceptorChain
import app.io.peekString
import app.io.readString
import analytics4.NetworkLogger
import app.exceptions.AppException
import log.TaggedLogger
import app.network3.getExtensionItems
import app.network3.getFirstError
import app.network3.getRequestId
import okhttp3.Response as HttpResponse
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.RequestBody
import okhttp3.Interceptor
import app.offline.OfflineException
import com.apollographql.apollo3.exception.ApolloHttpException as HttpException
import com.apollographql.apollo3.exception.ApolloNetworkException as NetworkException
import android.os.SystemClock
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class GraphQlDiagnosticsInterceptor(
    private val networkDiagnostic: NetworkLogger,
    private val logger: TaggedLogger,
    private val serverUrl: URI,
) : GraphQlInterceptor, Interceptor {

    /**
     * Written by the HTTP interceptor and read or removed from the flow callbacks, so a concurrent
     * map is used.
     */
    private val pendingInteractions: MutableMap<String, InteractionInfo> =
        ConcurrentHashMap<String, InteractionInfo>()

    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val request = chain.request()
        // Catching the failure lets the interaction be stored before the same exception is
        // rethrown by getOrThrow below.
        val result = runCatching { chain.proceed(request) }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            recordInteraction(request, response)
        }
        // On failure only the request body is kept, since there is no response.
        if (result.exceptionOrNull() != null) {
            recordInteraction(request, null)
        }
        return result.getOrThrow()
    }

    /**
     * Responses pass through unchanged. A response with an error is reported; otherwise its stored
     * entry is dropped. Completion in any form triggers eviction, and catch reports the failure
     * and then rethrows it so collectors still see it.
     */
    override fun <D : Operation.Data> intercept(request: Argument<D>, chain: GraphQlInterceptorChain): Flow<GraphQlResponse<D>> {
        return chain.proceed(request)
            .onEach { response ->
                val error = response.getFirstError()
                if (error != null) {
                    reportResponseError(
                        request = request,
                        response = response,
                        error = error,
                    )
                } else {
                    removeInteraction(response.getExtensionItems())
                }
            }
            .onCompletion { evictExpired() }
            .catch { error ->
                reportFlowError(
                    request = request,
                    throwable = error,
                )
                throw error
            }
    }

    private fun recordInteraction(
        request: Request,
        response: HttpResponse?,
    ) {
        // Requests without this header are never tracked, so later lookups find nothing for them.
        val requestId = request.headers["X-Request-Id"]
        if (requestId.isNullOrBlank()) return
        val requestBody = request.body
        val responseBody = response?.body
        if (requestBody == null && responseBody == null) return
        // A later request with the same id overwrites the earlier entry.
        pendingInteractions[requestId] = InteractionInfo(
            requestBody = requestBody,
            responseBody = responseBody,
            timestamp = now(),
        )
    }

    private fun buildErrorMessage(
        operationName: String?,
        errorMessage: String?,
    ) = "Error during GraphQL operation. operationName = $operationName; " +
        "errorMessage = $errorMessage"

    /**
     * Removing on lookup means each stored interaction is attached to at most one report.
     */
    private fun takeInteraction(requestId: String?): InteractionInfo? {
        return requestId?.let { pendingInteractions.remove(it) }
    }

    private fun reportResponseError(request: Argument<*>, response: GraphQlResponse<*>, error: GraphQlError) {
        val operationName = request.operation.name()
        val extensionItems = response.getExtensionItems()
        // The id comes from the response extensions, which ties the GraphQL error back to the
        // stored HTTP bodies.
        var requestId = extensionItems?.getRequestId()
        var exception = error.toAppException()

        reportError(
            requestId = requestId,
            operationName = operationName,
            interaction = takeInteraction(requestId),
            originalError = null,
            exception = exception,
        )

        logger.error(LogTags.GRAPHQL, buildErrorMessage(operationName, exception.message),
            exception, requestId)
    }

    private fun reportFlowError(request: Argument<*>, throwable: Throwable) {
        val operationName = request.operation.name()
        // Only network exceptions are converted; other failures are reported with a null app
        // exception.
        val exception = if (throwable is NetworkException) {
            throwable.toAppException(operationName)
        } else null

        var requestId: String? = null
        when(throwable) {
            is HttpException -> {
                // HTTP failures expose response headers, so their request id can still find the
                // stored bodies.
                requestId = throwable.headers.getRequestId()
                reportError(
                    requestId = requestId,
                    operationName = operationName,
                    interaction = takeInteraction(requestId),
                    originalError = throwable,
                    exception = exception,
                )
            }
            else -> {
                // Failures caused by an OfflineException are neither reported nor logged.
                if (throwable.cause is OfflineException) { return /* ignore offline exceptions */ }

                // Without a request id, no stored entry is taken; it stays until eviction.
                reportError(
                    requestId = null,
                    operationName = operationName,
                    interaction = null,
                    originalError = throwable,
                    exception = exception,
                )
            }
        }

        logger.error(LogTags.GRAPHQL, buildErrorMessage(operationName, throwable.message),
            throwable, requestId)
    }

    private fun reportError(
        requestId: String?,
        operationName: String?,
        interaction: InteractionInfo?,
        originalError: Throwable?,
        exception: AppException?,
    ) {
        val requestString = interaction?.requestBody?.let(RequestBody::readString)
        // The response text prefers the stored body. Otherwise it uses the original error's
        // message, then the app exception's message, else null. For example, an HTTP failure with
        // no stored entry sends the HTTP exception's message.
        val responseString = interaction?.responseBody?.let(ResponseBody::peekString)
            ?: (originalError ?: exception)?.message

        networkDiagnostic.logRequest(
            serverUrl,
            requestId,
            operationName,
            requestString,
            responseString,
            exception,
        )
    }

    private fun removeInteraction(extensionItems: List<HeaderItem>?) {
        val requestId = extensionItems?.valueOf("X-Request-Id")
        requestId?.let { pendingInteractions.remove(it) }
    }

    private fun evictExpired() {
        // With now = 200000 ms the threshold is 140000, so an entry stamped 130000 is removed and
        // one stamped 150000 is kept.
        val threshold = now() - INTERACTION_EXPIRY_MILLIS
        pendingInteractions.entries.removeAll { isExpired(threshold, it) }
    }

    private fun isExpired(
        threshold: Long,
        entry: MutableMap.MutableEntry<String, InteractionInfo>,
    ) = entry.value.timestamp < threshold

    /**
     * Elapsed time since boot is monotonic, so changes to the wall clock do not affect expiry.
     */
    private fun now(): Long = SystemClock.elapsedRealtime()

    /**
     * Bodies are held by reference until the entry is taken or evicted.
     */
    private data class InteractionInfo(
        val requestBody: RequestBody?,
        val responseBody: ResponseBody?,
        val timestamp: Long,
    )

    companion object {
        // One minute, that is 60000 ms.
        private val INTERACTION_EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
