package app.tracing

import com.yandex.xplat.common.S0_2
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.m1_2
import com.yandex.xplat.common.t0_2
import app.bridarel.EventPayload

/**
 * Only attaches a request id. It records no spans and drops every event.
 */
internal class NoOpTracingInterceptor : Cache {
    override fun headers(targetPath: String): List<Pair<String, String>> = listOf(
        requestIdHeader()
    )

    override fun onEvent(event: EventPayload) = Unit

    /**
     * Rebuilds the request with each field passed through unchanged, except that c() gains a fresh
     * X-Request-ID.
     */
    override fun intercept(originalRequest: t0_2): m1_2 =
        f0_2.m(
            S0_2(
                originalRequest.method(),
                originalRequest.b(),
                originalRequest.d(),
                originalRequest.a(),
                originalRequest.c()._withRequestId(),
                originalRequest.encoding(),
            )
        )
}
