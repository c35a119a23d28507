/*
 * Traces requests and events with OpenTelemetry under one session span. The session span is
 * started and ended at construction. Every later headers, onEvent or intercept call makes it
 * current, starts a child span parented on it, and ends that child at once. Because each child
 * inherits the session's trace ID, every traceparent value this class produces carries that one
 * trace ID with a new span ID. Scopes are opened session first and closed in reverse order.
 */
package app.tracing

import android.content.Context
import com.yandex.xplat.common.RequestDescriptor
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.NetworkRequest
import io.opentelemetry.api.common.Attributes
import app.bridarel.EventPayload
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer
import payment.EventKeys
import payment.Resolver

internal class OpenTelemetryInterceptor(
    private val tracer: Tracer,
    private val additionalParamsHolder: Resolver,
    appContext: Context,
) : Cache {

    private val appPackage = appContext.applicationInfo.packageName
    private val sdkVersion = "6.24.1"

    /**
     * Ended right away, because it only serves as the parent context, so its trace ID is shared by
     * all spans created later.
     */
    private val sessionSpan = tracer
        .spanBuilder("NewSession")
        .startSpan()
        .also { span ->
            span.end()
        }

    /**
     * Returns a W3C traceparent value with version 00 and flags 01; for example, trace ID abc and
     * span ID def give 00-abc-def-01.
     */
    private fun newTraceHeader(name: String): Pair<String, String> {
        val sessionScope = sessionSpan.makeCurrent()

        val span = tracer.spanBuilder(name)
            .setParent(io.opentelemetry.context.Context.current())
            .startSpan()
        val spanScope = span.makeCurrent()

        val traceId = sessionSpan.spanContext.traceId
        val spanId = span.spanContext.spanId

        span.end()
        // The child scope closes before the session scope, undoing the makeCurrent calls in
        // reverse order.
        spanScope.close()
        sessionScope.close()

        return "traceparent" to "00-$traceId-$spanId-01"
    }

    private fun traceHeader(traceId: String, spanId: String): Pair<String, String> {
        return "traceparent" to "00-$traceId-$spanId-01"
    }

    /**
     * Calls _withRequestId on json, then puts the traceparent built from the given IDs and returns
     * that putString result.
     */
    private fun addTraceHeader(json: JsonObject, traceId: String, spanId: String): JsonObject {
        val (key, value) = traceHeader(traceId = traceId, spanId = spanId)
        json._withRequestId()
        return json.putString(key, value)
    }

    override fun headers(targetPath: String): List<Pair<String, String>> {
        return listOf(
            newTraceHeader(targetPath),
            requestIdHeader()
        )
    }

    override fun onEvent(event: EventPayload) {
        val sessionScope = sessionSpan.makeCurrent()

        val attributes = Attributes.builder()

        event.attributes.forEach {
            // Every event attribute value is stored as a string.
            attributes.put(it.key, it.value.toString())
        }

        additionalParamsHolder.get().forEach {
            attributes.put(it.key, it.value)
        }

        // common
        with(EventKeys) {
            attributes.put(appPackageKey(), appPackage)
            attributes.put(sdkVersionKey(), sdkVersion)
        }

        // "BRIDAREL_PAY" becomes "PAY". A name without the prefix is used whole.
        val span = tracer.spanBuilder(event.eventName.substringAfter("BRIDAREL_"))
            .setParent(io.opentelemetry.context.Context.current())
            .startSpan()
            .also {
                // Attributes are set after start, and the span is ended below with no work in
                // between.
                it.setAllAttributes(attributes.build())
            }

        span.end()
        sessionScope.close()
    }

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // Stay empty until the also block below assigns them, which runs before they are read.
        var traceId = ""
        var spanId = ""

        val attributes = Attributes.builder()

        additionalParamsHolder.get().forEach {
            attributes.put(it.key, it.value)
        }

        val sessionScope = sessionSpan.makeCurrent()

        tracer.spanBuilder(originalRequest.targetPath())
            .setParent(io.opentelemetry.context.Context.current())
            .startSpan()
            .also {
                val spanScope = it.makeCurrent()

                traceId = sessionSpan.spanContext.traceId
                spanId = it.spanContext.spanId

                it.setAllAttributes(attributes.build())
                spanScope.close()
            }
            .end()
        sessionScope.close()

        // Only headersExtra changes: it gains a request ID and a traceparent for the span just
        // ended.
        return Promises.resolve(
            RequestDescriptor(
                originalRequest.method(),
                originalRequest.targetPath(),
                originalRequest.params(),
                originalRequest.urlExtra(),
                addTraceHeader(
                    originalRequest.headersExtra(),
                    traceId,
                    spanId
                ),
                originalRequest.encoding(),
            )
        )
    }
}
