/*
 * Maps each polled MobileBackendResponse, by its status, to a polling step: retry, done or a
 * failure result. While the status is challenge_in_progress, the challenge is reported to
 * analytics and passed to showChallenge once per method name, which is remembered in
 * lastChallengeId. Leaving the challenge phase through in_progress, success, failed or
 * repayment_allowed first hides the remembered challenge through hideChallenge. validateResponse
 * is a separate check that accepts only four of the statuses.
 */
package payment

import com.yandex.xplat.common.PollingStep
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.UriParser

open class ChallengeProcessor(
        private val showChallenge: (challenge: MethodName) -> Unit,
        private val hideChallenge: (id: String) -> Unit,
        private val eventReporter: EventReporter
) : ResponseHandler<MobileBackendResponse> {
    companion object {
        private var waitForPaymentMethodStatus = "wait_for_payment_method"
        private var inProgressStatus = "in_progress"
        private var successStatus = "success"
        private var challengeInProgressStatus = "challenge_in_progress"
        private var failedStatus = "failed"
        private var repaymentAllowedStatus = "repayment_allowed"
    }

    /**
     * Method name of the last challenge taken up by processChallenge, or null after
     * resetChallenge; hideChallenge receives this value.
     */
    private var lastChallengeId: String? = null

    /**
     * Called only for challenge_in_progress. Returns retry so polling continues, and any
     * RuntimeException from the reporter, URL parsing or showChallenge becomes a
     * challengeHandlingFailed failure rather than escaping the poll.
     */
    private fun processChallenge(response: MobileBackendResponse): Result2<PollingStep> {
        try {
            // A challenge_in_progress response without challenge data is reported as
            // NO_CHALLENGE_INFO and ends polling with undefinedChallengeMethod.
            val challengeResponse = response.challenge ?: run {
                eventReporter.report(PaymentAnalytics.events().challengeError("NO_CHALLENGE_INFO"))
                return Results.failure(PollingResult.undefinedChallengeMethod(response))
            }

            // a challenge is reported and shown only once per challenge id
            if (lastChallengeId != challengeResponse.methodName) {
                // The previous challenge is hidden before the new one is recorded; for example,
                // with A remembered and a response for B, hideChallenge(A) runs and
                // lastChallengeId becomes B.
                resetChallenge()
                lastChallengeId = challengeResponse.methodName

                // Each known request type gets its own analytics event; only the redirect and QR
                // branches also check a URL, and an unmatched type fails with
                // undefinedChallengeMethod instead of being shown.
                when (challengeResponse) {
                    is ThreeDsRedirectRequest -> {
                        eventReporter.report(PaymentAnalytics.events().redirectChallenge())

                        // When UriParser.parse returns null for the URL, polling stops with
                        // redirectRequired and the challenge is not shown.
                        if (UriParser.parse(challengeResponse.redirectUrl) == null) {
                            return Results.failure(PollingResult.invalidUrlMobile(challengeResponse.redirectUrl, "redirectURL", response))
                        }
                    }
                    is BindingVerificationRequest -> eventReporter.report(PaymentAnalytics.events().bindingChallenge(challengeResponse.verificationId, challengeResponse.authorizeCurrency, challengeResponse.amountFormat))
                    is SmsVerificationRequest -> eventReporter.report(PaymentAnalytics.events().smsChallenge(challengeResponse.verificationId))
                    is QrRequest -> {
                        eventReporter.report(PaymentAnalytics.events().qrChallenge(challengeResponse.qrcId))
                        // The same URL check as the redirect branch, applied to formUrl and
                        // labelled formUrl in the failure.
                        if (UriParser.parse(challengeResponse.formUrl) == null) {
                            return Results.failure(PollingResult.invalidUrlMobile(challengeResponse.formUrl, "formUrl", response))
                        }
                    }
                    is CardPaymentRequest2 -> eventReporter.report(PaymentAnalytics.events().cardChallenge())
                    is UrlRequest -> eventReporter.report(PaymentAnalytics.events().urlChallenge(challengeResponse.url))
                    is WebUrlAction -> eventReporter.report(PaymentAnalytics.events().webChallenge(challengeResponse.webUrl))
                    else -> {
                        eventReporter.report(PaymentAnalytics.events().challengeError(challengeResponse.methodName))
                        return Results.failure(PollingResult.undefinedChallengeMethod(response))
                    }
                }

                // Reached only when the type matched and any URL check passed.
                showChallenge(challengeResponse)
            }

            // Also the result when the method name equals lastChallengeId, so repeated polls of
            // the same challenge neither report nor show it again.
            return Results.success(PollingStep.retry)
        } catch (e: RuntimeException) {
            return Results.failure(PollingResult.challengeHandlingFailed(response, e))
        }
    }

    /**
     * Does nothing when no challenge is remembered, so the branches of handleResponse can call it
     * without checking first.
     */
    private fun resetChallenge() {
        lastChallengeId?.let {
            hideChallenge(it)
            lastChallengeId = null
        }
    }

    /**
     * Only success, wait_for_payment_method, in_progress and challenge_in_progress resolve;
     * failed, repayment_allowed and every other value reject with unknownStatus, even though
     * handleResponse has branches for the first two.
     */
    override fun validateResponse(response: MobileBackendResponse): Promise<PollResult> {
        val status = response.status
        return when (status) {
            successStatus -> Promises.resolve(PollResult.SUCCESS)
            waitForPaymentMethodStatus -> Promises.resolve(PollResult.SUCCESS)
            inProgressStatus -> Promises.resolve(PollResult.SUCCESS)
            challengeInProgressStatus -> Promises.resolve(PollResult.SUCCESS)
            else -> Promises.reject(PollingResult.unknownStatus(response.status))
        }
    }

    override fun handleResponse(response: MobileBackendResponse): Result2<PollingStep> {
        // An unrecognised status fails with undefinedPaymentStatus without calling resetChallenge,
        // so a shown challenge stays remembered.
        return when (val status = response.status) {
            // Keeps any shown challenge in place, unlike in_progress, which hides it before
            // retrying.
            waitForPaymentMethodStatus -> Results.success(PollingStep.retry)
            inProgressStatus -> {
                resetChallenge()
                Results.success(PollingStep.retry)
            }
            successStatus -> {
                resetChallenge()
                Results.success(PollingStep.done)
            }
            challengeInProgressStatus -> processChallenge(response)
            failedStatus -> {
                resetChallenge()
                Results.failure(PollingResult.challengeFailed(response))
            }
            // Ends polling after hiding the challenge, reported as newAttemptAllowed rather than
            // challengeFailed.
            repaymentAllowedStatus -> {
                resetChallenge()
                Results.failure(PollingResult.newAttemptAllowed(response))
            }
            else -> Results.failure(PollingResult.undefinedPaymentStatus(response))
        }

    }
}
