package app.tracing

import app.bridarel.EventPayload
import com.yandex.xplat.common.NetworkInterceptor

/**
 * Tracing of the payment SDK: adds the trace and request-id headers to outgoing requests (as an
 * xplat request interceptor, or as header pairs for other clients) and records analytics events.
 */
interface Cache : NetworkInterceptor {
    fun headers(targetPath: String): List<Pair<String, String>>

    fun onEvent(event: EventPayload)
}
