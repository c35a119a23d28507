/*
 * Implements Cache without tracing. It supplies only a fresh X-Request-ID header, ignores events,
 * and passes requests through with a new request ID added to headersExtra.
 */
package app.tracing

import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.NetworkRequest
import app.bridarel.EventPayload

internal class NoOpTracingInterceptor : Cache {
    /**
     * Each call yields a new random ID, so repeated calls for the same path give different values.
     */
    override fun headers(targetPath: String): List<Pair<String, String>> = listOf(
        requestIdHeader()
    )

    /**
     * Events are dropped, and nothing is recorded for them.
     */
    override fun onEvent(event: EventPayload) = Unit

    /**
     * Rebuilds the request with each field passed through unchanged, except that headersExtra() gains a fresh
     * X-Request-ID.
     */
    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> =
        Promises.resolve(
            RequestDescriptor(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                originalRequest.headersExtra()._withRequestId(),
                originalRequest.encoding(),
            )
        )
}
