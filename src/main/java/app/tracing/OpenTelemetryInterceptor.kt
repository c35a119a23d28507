package app.tracing

import android.content.Context
import com.yandex.xplat.common.S0_2
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.j0_2
import com.yandex.xplat.common.m1_2
import com.yandex.xplat.common.t0_2
import ej.g_2
import app.bridarel.EventPayload
import hj.i_2
import hj.s_2
import payment.EventKeys
import payment.Resolver

internal class OpenTelemetryInterceptor(
    private val tracer: s_2,
    private val additionalParamsHolder: Resolver,
    appContext: Context,
) : Cache {

    private val appPackage = appContext.applicationInfo.packageName
    private val sdkVersion = "6.24.1"

    /**
     * Built once per interceptor. Its value fills the trace part of every traceparent header this
     * class writes.
     */
    private val sessionSpan = tracer
        .a("NewSession")
        .a()
        .also { span ->
            span.makeCurrent()
            span.c()
        }

    private fun newTraceHeader(name: String): Pair<String, String> {
        // Called first so that Context.current() below is read after the session span has been
        // made current.
        sessionSpan.makeCurrent()

        val span = tracer.a(name)
            .b(io.opentelemetry.context.Context.current())
            .a()
            .also(i_2::makeCurrent)

        val traceId = sessionSpan.a().g()
        val spanId = span.a().f()

        span.c()

        // W3C traceparent: version 00, then trace id, span id and sampled flag 01, e.g. "00-<32
        // hex>-<16 hex>-01".
        return "traceparent" to "00-$traceId-$spanId-01"
    }

    private fun traceHeader(traceId: String, spanId: String): Pair<String, String> {
        return "traceparent" to "00-$traceId-$spanId-01"
    }

    private fun addTraceHeader(json: j0_2, traceId: String, spanId: String): j0_2 {
        val (key, value) = traceHeader(traceId = traceId, spanId = spanId)
        json._withRequestId()
        return json.z(key, value)
    }

    /**
     * Each call builds a new span named by targetPath, so every header list has a fresh span part
     * and request id.
     */
    override fun headers(targetPath: String): List<Pair<String, String>> {
        return listOf(
            newTraceHeader(targetPath),
            requestIdHeader()
        )
    }

    override fun onEvent(event: EventPayload) {
        sessionSpan.makeCurrent()

        val attributes = g_2.f()

        // Added in order: event attributes, shared params, then package and SDK keys.
        event.attributes.forEach {
            attributes.a(it.key, it.value.toString())
        }

        additionalParamsHolder.get().forEach {
            attributes.a(it.key, it.value)
        }

        // common
        with(EventKeys) {
            attributes.a(appPackageKey(), appPackage)
            attributes.a(sdkVersionKey(), sdkVersion)
        }

        // "BRIDAREL_PAY" becomes "PAY". A name without the prefix is used whole.
        val span = tracer.a(event.eventName.substringAfter("BRIDAREL_"))
            .b(io.opentelemetry.context.Context.current())
            .a()
            .also {
                it.e(attributes.build())
            }

        span.c()
    }

    override fun intercept(originalRequest: t0_2): m1_2 {
        // Set inside the also block below, which always runs before the header is built.
        var traceId = ""
        var spanId = ""

        val attributes = g_2.f()

        additionalParamsHolder.get().forEach {
            attributes.a(it.key, it.value)
        }

        tracer.a(originalRequest.b())
            .b(io.opentelemetry.context.Context.current())
            .a()
            .also {
                it.makeCurrent()

                traceId = sessionSpan.a().g()
                spanId = it.a().f()

                it.e(attributes.build())
            }
            .c()

        return f0_2.m(
            S0_2(
                originalRequest.method(),
                originalRequest.b(),
                originalRequest.d(),
                originalRequest.a(),
                addTraceHeader(
                    originalRequest.c(),
                    traceId,
                    spanId
                ),
                originalRequest.encoding(),
            )
        )
    }
}
