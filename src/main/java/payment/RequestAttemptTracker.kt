/*
 * Counts request attempts for one tag and reports a requestRetried analytics event carrying the
 * count and an outcome string. registerAttempt must be called once per attempt before onSuccess or
 * onFailure. track passes those two callbacks to the promise's h and b methods.
 */
package payment

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.StorageException

open class RequestAttemptTracker constructor(
    private val requestTag: String,
    private val eventReporter: EventReporter
) {
    private var attemptCount = 0;

    // Only reports requests that needed more than one attempt.
    private fun reportAttempts(result: String) {
        // A count of 0 or 1 reports nothing. For example, three registerAttempt calls followed by
        // onSuccess report (tag, 3, "success").
        if (this.attemptCount > 1) {
            this.eventReporter.report(
                AnalyticsEvents.repository.requestRetried(this.requestTag, this.attemptCount, result)
            )
        }
    }

    open fun registerAttempt() {
        this.attemptCount += 1
    }

    open fun onFailure() {
        this.reportAttempts("failure")
    }

    open fun onSuccess() {
        this.reportAttempts("success")
    }

    open fun track(promise: Promise<*>) {
        promise.h(fun(result: Any?) {
            this.onSuccess()
        }).b(fun(error: StorageException) {
            this.onFailure()
        })
    }
}
