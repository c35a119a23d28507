/*
 * Maps each verification status to a polling step and drives the 3-D Secure page through the
 * binding callback. created, in_progress and 3ds_required share one path that opens the page at
 * most once, and 3ds_status_received closes it at most once. success ends polling, while failure
 * and unknown statuses end it with a PaymentVerificationError. The two flags are never reset, so a
 * reused instance will not reopen or reclose the page.
 */
package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.UriParser

/**
 * Handler for process payment statuses.
 */
internal class PaymentStatusHandler(
    private val callback: BindingCallback,
    private val listener: EventReporter?
) : VerificationResultHandler {
    private var notificationHandled = false

    private var threeDsStatusHandled = false

    private fun handleNotification(response: VerificationResult): Result2<PollingStep> {
        return try {
            if (response.threeDsUrl != null && !notificationHandled) {
                // Set before parsing, so a bad URL fails once and later responses with the same
                // URL just retry.
                notificationHandled = true

                val uri = UriParser.parse(response.threeDsUrl!!)
                if (uri == null) {
                    Results.failure<PollingStep>(PaymentVerificationError.fromInvalidRedirect(response))
                } else {
                    // The show event is reported only when a listener is present and the URL has
                    // parsed.
                    listener?.report(AnalyticsEvents.events().threeDsShow())
                    callback.openThreeDs(uri)
                    Results.success(PollingStep.retry)
                }
            } else {
                // Either there is no URL yet or the page is already open, so polling simply
                // continues.
                Results.success(PollingStep.retry)
            }
        } catch (exception: RuntimeException) {
            Results.failure<PollingStep>(PaymentVerificationError.fromChallengeError(response, exception))
        }
    }

    /**
     * Handles the payment status from [response] and passes
     * information into the [callback].
     * @return continue or not, or an error.
     */
    override fun handleStatus(response: VerificationResult): Result2<PollingStep> {
        return when (response.status) {
            "success" -> Results.success(PollingStep.done)
            "failure" -> Results.failure<PollingStep>(
                PaymentVerificationError.fromCardFailure(
                    response
                )
            )
            "in_progress" -> handleNotification(response)
            "3ds_status_received" -> {
                if (!threeDsStatusHandled) {
                    threeDsStatusHandled = true
                    callback.closeThreeDs()
                }
                // Polling continues after the page closes, waiting for success or failure.
                Results.success(PollingStep.retry)
            }
            "created" -> {
                handleNotification(response)
            }
            "3ds_required" -> {
                handleNotification(response)
            }
            else -> Results.failure<PollingStep>(
                PaymentVerificationError.fromUndefinedStatus(
                    response
                )
            )
        }
    }
}
