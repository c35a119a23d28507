/*
 * Builds a JsonConverter whose serializer and parser each create a fresh JsonCodec and report
 * failures through the given EventReporter, returning null instead of throwing.
 */
package app.payment2

import com.yandex.xplat.common.JsonCodec
import payment.AnalyticsEvents
import payment.EventReporter
import payment.JsonConverter

class EventReportingSource(
    private val eventReporter: EventReporter
) : JsonConverter(
    { entity ->
        val stringResult = JsonCodec().toStringResult(entity)
        /**
         * A failed serialization is reported with its error message and yields null, and a result
         * that is neither success nor failure also yields null.
         */
        when {
            stringResult.isSuccess -> stringResult.value
            stringResult.isFailure -> {
                eventReporter.report(AnalyticsEvents.repository.formatErrorEvent(stringResult.error.message))
                null
            }
            else -> null
        }
    },
    { raw ->
        try {
            // getOrThrow turns a parse failure into an exception, so the catch below is the one
            // path that reports it.
            JsonCodec().parse(raw).getOrThrow()
        } catch (e: Exception) {
            eventReporter.report(AnalyticsEvents.repository.formatError(e.message ?: e.toString()))
            null
        }
    }
)
