/*
 * Turns each polled payment challenge status into a polling step: success ends polling,
 * wait_for_notification keeps polling, and any other status fails. While waiting, the first
 * response that has both a form URL and a QR id is passed to the callback. Under the
 * resolveOnSbpUrl strategy, delivering that callback ends polling, and validateResponse also
 * accepts wait_for_notification as success. The callbackInvoked flag lives in each instance, so a
 * new handler would deliver the callback again.
 */
package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.UriLike
import com.yandex.xplat.common.UriParser

class PaymentFormResponseHandler(
    private val strategy: PaymentStrategy,
    private val paymentFormCallback: (url: UriLike, trackingId: String) -> Unit,
) : ResponseHandler<PaymentChallengeResult> {
    // The payment form callback is delivered at most once per handler.
    private var callbackInvoked = false

    override fun handleResponse(response: PaymentChallengeResult): Result2<PollingStep> {
        return when (response.status) {
            "success" -> Results.success(PollingStep.done)
            "wait_for_notification" -> {
                try {
                    if (response.processingPaymentFormUrl != null && response.qrcId != null && !callbackInvoked) {
                        // The flag is set before the URL is parsed, so an unparseable URL still
                        // counts as delivered and is not tried again on a later response.
                        callbackInvoked = true
                        val statusUrl = response.processingPaymentFormUrl!!
                        val url = UriParser.parse(statusUrl)
                            ?: return Results.failure(PollingResult.invalidUrlDiehard(statusUrl, "paymentFormUrl", response))
                        paymentFormCallback.invoke(url, response.qrcId!!)
                        if (strategy == PaymentStrategy.resolveOnSbpUrl) {
                            return Results.success(PollingStep.done)
                        }
                    }
                    Results.success(PollingStep.retry)
                } catch (ex: RuntimeException) {
                    // Exceptions from URL handling or from the callback itself become a polling
                    // failure instead of propagating.
                    Results.failure(PollingResult.failedToHandle3dsChallenge(response, ex))
                }
            }
            else -> Results.failure(PollingResult.diehardUndefinedStatus(response))
        }
    }

    override fun validateResponse(response: PaymentChallengeResult): Promise<PollResult> {
        return when {
            response.status == "success" -> Promises.resolve(PollResult.SUCCESS)
            response.status == "wait_for_notification" && strategy == PaymentStrategy.resolveOnSbpUrl -> Promises.resolve(PollResult.SUCCESS)
            else -> Promises.reject(PollingResult.unknownStatus(response.status))
        }
    }
}
