/*
 * Converts an RtmError into the library's RtmErrorEvent and passes it to the reporter. All the
 * work is the field mapping in buildErrorEvent.
 */
package app.analytics2

import analytics.api.EventsProvider
import analytics.api.RtmError
import analytics.util.StackTraceFormatter
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.RtmErrorEvent

class RtmErrorEventReporter(private val reporter: IReporterYandex) : EventsProvider {

    override fun reportRtmError(error: RtmError) {
        reporter.reportRtmError(buildErrorEvent(error))
    }

    private fun buildErrorEvent(error: RtmError): RtmErrorEvent {
        // A missing name or source becomes the literal "unknown". The stack trace is formatted
        // only when a throwable is present. Other nullable fields go to the builder as they are.
        return RtmErrorEvent.newBuilder(error.name?: "unknown")
            .withVersion(error.version)
            .withService(error.service)
            .withSource(error.source?: "unknown")
            .withRequestId(error.requestId)
            .withAdditional(error.additional)
            .withStacktrace(error.throwable?.let { StackTraceFormatter.format(it) })
            .withErrorLevel(when (error.level) {
                // A null level stays null, and each other level maps to the constant of the same
                // name. Because this when is an expression it must be exhaustive, so a new
                // RtmError level will not compile until it is mapped here.
                null -> null
                RtmError.ErrorLevel.INFO -> RtmErrorEvent.ErrorLevel.INFO
                RtmError.ErrorLevel.DEBUG -> RtmErrorEvent.ErrorLevel.DEBUG
                RtmError.ErrorLevel.WARN -> RtmErrorEvent.ErrorLevel.WARN
                RtmError.ErrorLevel.ERROR -> RtmErrorEvent.ErrorLevel.ERROR
                RtmError.ErrorLevel.FATAL -> RtmErrorEvent.ErrorLevel.FATAL
            })
            .withSilent(error.silent)
            .withUrl(error.url)
            .build()
    }
}
