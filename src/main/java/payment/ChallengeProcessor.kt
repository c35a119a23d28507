package payment

import com.yandex.xplat.common.F0_2
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.Results
import com.yandex.xplat.common.f0_2
import com.yandex.xplat.common.j1_2
import com.yandex.xplat.common.Promise

/**
 * Polling step that shows a challenge once per method name and hides it when the status moves on.
 */
open class ChallengeProcessor(
        private val showChallenge: (challenge: MethodName) -> Unit,
        private val hideChallenge: (id: String) -> Unit,
        private val eventReporter: EventReporter
) : PlusScenarioModule {
    companion object {
        private var waitForPaymentMethodStatus = "wait_for_payment_method"
        private var inProgressStatus = "in_progress"
        private var successStatus = "success"
        private var challengeInProgressStatus = "challenge_in_progress"
        private var failedStatus = "failed"
        private var repaymentAllowedStatus = "repayment_allowed"
    }

    /**
     * Method name of the challenge currently shown, or null when none is shown.
     */
    private var lastChallengeId: String? = null

    private fun processChallenge(response: MobileBackendResponse): Result2 {
        try {
            // A challenge status without challenge data ends polling with unexpectedResponse.
            val challengeResponse = response.challenge ?: run {
                eventReporter.report(PaymentAnalytics.events().challengeError("NO_CHALLENGE_INFO"))
                return Results.failure(PollingResult.unexpectedResponse(response))
            }

            // a challenge is reported and shown only once per challenge id
            if (lastChallengeId != challengeResponse.methodName) {
                // Any earlier challenge is hidden before the new one is recorded.
                resetChallenge()
                // This is recorded before the type checks. An unsupported type, or a redirect that
                // returns early, therefore falls through to retry on the next poll with the same
                // name.
                lastChallengeId = challengeResponse.methodName

                when (challengeResponse) {
                    is ThreeDsRedirectRequest -> {
                        eventReporter.report(PaymentAnalytics.events().redirectChallenge())

                        // When j1_2.a.a returns null for the URL, polling stops with
                        // redirectRequired and the challenge is not shown.
                        if (j1_2.a.a(challengeResponse.redirectUrl) == null) {
                            return Results.failure(PollingResult.redirectRequired(challengeResponse.redirectUrl, "redirectURL", response))
                        }
                    }
                    is BindingVerificationRequest -> eventReporter.report(PaymentAnalytics.events().bindingChallenge(challengeResponse.verificationId, challengeResponse.authorizeCurrency, challengeResponse.amountFormat))
                    is SmsVerificationRequest -> eventReporter.report(PaymentAnalytics.events().smsChallenge(challengeResponse.verificationId))
                    is QrRequest -> {
                        eventReporter.report(PaymentAnalytics.events().qrChallenge(challengeResponse.qrcId))
                        if (j1_2.a.a(challengeResponse.formUrl) == null) {
                            return Results.failure(PollingResult.redirectRequired(challengeResponse.formUrl, "formUrl", response))
                        }
                    }
                    is CardPaymentRequest2 -> eventReporter.report(PaymentAnalytics.events().cardChallenge())
                    is UrlRequest -> eventReporter.report(PaymentAnalytics.events().urlChallenge(challengeResponse.url))
                    is WebUrlAction -> eventReporter.report(PaymentAnalytics.events().webChallenge(challengeResponse.webUrl))
                    else -> {
                        eventReporter.report(PaymentAnalytics.events().challengeError(challengeResponse.methodName))
                        return Results.failure(PollingResult.unexpectedResponse(response))
                    }
                }

                // Reached only for known types whose URL checks passed.
                showChallenge(challengeResponse)
            }

            // The same challenge is still pending, so polling continues.
            return Results.success(F0_2.retry)
        } catch (e: RuntimeException) {
            return Results.failure(PollingResult.exception(response, e))
        }
    }

    /**
     * Hides at most once per recorded name, then clears it.
     */
    private fun resetChallenge() {
        lastChallengeId?.let {
            hideChallenge(it)
            lastChallengeId = null
        }
    }

    /**
     * Only these four statuses pass. Failed and repayment_allowed yield unknownStatus here.
     */
    override fun validateResponse(response: MobileBackendResponse): Promise {
        val status = response.status
        return when (status) {
            successStatus -> f0_2.m(PollResult.SUCCESS)
            waitForPaymentMethodStatus -> f0_2.m(PollResult.SUCCESS)
            inProgressStatus -> f0_2.m(PollResult.SUCCESS)
            challengeInProgressStatus -> f0_2.m(PollResult.SUCCESS)
            else -> f0_2.k(PollingResult.unknownStatus(response.status))
        }
    }

    override fun processResponse(response: MobileBackendResponse): Result2 {
        return when (val status = response.status) {
            // A shown challenge stays visible while waiting for a payment method; every other
            // handled status except challenge_in_progress hides it.
            waitForPaymentMethodStatus -> Results.success(F0_2.retry)
            inProgressStatus -> {
                resetChallenge()
                Results.success(F0_2.retry)
            }
            successStatus -> {
                resetChallenge()
                Results.success(F0_2.done)
            }
            challengeInProgressStatus -> processChallenge(response)
            failedStatus -> {
                resetChallenge()
                Results.failure(PollingResult.failed(response))
            }
            repaymentAllowedStatus -> {
                resetChallenge()
                Results.failure(PollingResult.repaymentAllowed(response))
            }
            else -> Results.failure(PollingResult.unknownResponse(response))
        }

    }
}
