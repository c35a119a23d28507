/*
 * Turns each polled payment status into the next polling step. success finishes,
 * wait_for_notification keeps polling, and any other status fails with ThreeDsError. On the first
 * waiting response that carries both a form URL and a QR id, the handler parses the URL and passes
 * it once to the SBP redirect listener.
 */
package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.UriParser

internal class NotificationResponseHandler(
    private val callback: SbpRedirectListener
) : ResponseHandler {

    /**
     * Makes the redirect open only once per handler instance. It is set before the URL is parsed,
     * so an unparsable URL is not tried again on later responses.
     */
    private var notificationSent = false

    override fun handleResponse(response: PaymentStatusResponse): Result2<PollingStep> {
        return when (response.status) {
            "success" -> Results.success(PollingStep.done)
            "wait_for_notification" -> {
                try {
                    if (
                        response.processingPaymentFormUrl != null &&
                        response.qrcId != null &&
                        !notificationSent
                    ) {
                        notificationSent = true
                        val uri = UriParser.parse(response.processingPaymentFormUrl!!)
                            ?: return Results.failure<PollingStep>(
                                ThreeDsError.forInvalidUrl(
                                    response.processingPaymentFormUrl!!,
                                    "payment_form_url",
                                    response
                                )
                            )

                        callback.openSbpRedirect(uri, response.qrcId!!)
                    }
                    // Returned whether or not the redirect fired, so polling goes on until a final
                    // status arrives.
                    Results.success(PollingStep.retry)
                } catch (exception: RuntimeException) {
                    Results.failure<PollingStep>(
                        ThreeDsError.forChallengeFailure(
                            response,
                            exception
                        )
                    )
                }
            }
            else -> Results.failure<PollingStep>(ThreeDsError.forUndefinedStatus(response))
        }
    }
}
