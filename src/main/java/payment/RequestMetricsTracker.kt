/*
 * Counts request attempts and, once a tracked promise settles, reports a retry analytics event
 * with the count and the outcome.
 */
package payment

import com.yandex.xplat.common.Promise

class RequestMetricsTracker(
    private val requestTag: String,
    private val eventReporter: EventReporter
) {
    /**
     * onAttempt increments this before each execution, so it is 1 after the first try; a value of
     * 3 means two retries, and the event is reported.
     */
    private var retryCount = 0

    // Only requests that needed more than one attempt are reported.
    private fun reportEvent(outcome: String) {
        if (retryCount > 1) {
            eventReporter.report(
                AnalyticsEvents.events().retryEvent(
                    requestTag,
                    retryCount,
                    outcome
                )
            )
        }
    }

    fun onAttempt() {
        retryCount++
    }

    fun reportFailure() {
        reportEvent("failure")
    }

    fun reportSuccess() {
        reportEvent("success")
    }

    fun trackPromise(promise: Promise<*>) {
        promise.then({ reportSuccess() }, { reportFailure() })
    }
}
