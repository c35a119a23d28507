/*
 * Turns each polled PaymentStatusResponse into the next polling step for a binding. A success
 * status ends polling, and any status other than success or wait_for_notification fails. While
 * waiting, it hands the 3DS redirect to callback.onBinding and calls callback.onFinished when the
 * 3DS status becomes success or failed, each at most once. Two flags keep those one-time effects
 * across calls, so one instance serves one polling session.
 */
package payment

import com.yandex.xplat.common.PollingStep as PollingState
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.UriParser

internal class StatusResponseHandler(
    private val callback: BindingCallback,
    private val eventReporter: EventReporter
) : ResponseHandler<PaymentStatusResponse> {

    private var notificationHandled: Boolean = false
    private var finalStatusReported: Boolean = false

    override fun handleResponse(response: PaymentStatusResponse): Result2<PollingState> {
        return when (response.status) {
            "success" -> Results.success(PollingState.done)
            "wait_for_notification" -> {
                try {
                    val redirectUrl = response.redirect3dsUrl
                    if (redirectUrl != null && !notificationHandled) {
                        // The flag is set before parsing, so a redirect URL that cannot be parsed
                        // is never passed to the callback on a later poll.
                        notificationHandled = true

                        val data = UriParser.parse(redirectUrl) ?: return Results.failure(ThreeDsError.forInvalidRedirectUrl(response))
                        eventReporter.report(AnalyticsEvents.events().notificationHandled())
                        callback.onBinding(data)
                    }
                    if (!finalStatusReported && (response.threeDsStatus == "success" || response.threeDsStatus == "failed")) {
                        finalStatusReported = true
                        eventReporter.report(AnalyticsEvents.events().finalStatus(response.threeDsStatus))
                        callback.onFinished()
                    }
                    Results.success(PollingState.retry)
                } catch (e: RuntimeException) {
                    Results.failure(ThreeDsError.forChallengeFailure(response, e))
                }
            }
            else -> Results.failure(ThreeDsError.forUndefinedStatus(response))
        }
    }

    // Only "success" ends the polling as a binding; any other last status is refused.
    override fun validateResponse(response: PaymentStatusResponse): Promise<PollResult> =
        if (response.status == "success") Promises.resolve(PollResult.SUCCESS)
        else Promises.reject(PollingResult.unknownStatus(response.status))
}
