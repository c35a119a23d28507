/*
 * Turns callbacks from the payment library into a flow of UI-facing ChallengeAction values.
 * asChallengeCallback wraps a producer scope as a ChallengeListener that pushes each callback into
 * its channel as an Outcome.Value holding a ChallengeResult. mapResults then converts each of
 * those outcomes, errors included, into an Outcome of ChallengeAction. Both are used inside one
 * callbackFlow: the listener feeds the channel, and the mapping is applied to the flow that comes
 * out.
 */
package app.license

import payment.BindingVerificationRequest
import payment.CardPaymentRequest2
import payment.ChallengeListener
import payment.MethodName
import payment.QrRequest
import payment.SelectionRequest
import payment.SmsVerificationRequest
import payment.ThreeDsRedirectRequest
import payment.UrlRequest
import android.net.Uri
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.ProcessingResult

/**
 * Errors keep their error and are only rewrapped in the new Outcome type; values are converted one
 * by one, in order, with no filtering.
 */
internal fun Flow<Outcome<ChallengeResult>>.mapResults(): Flow<Outcome<ChallengeAction>> {
    return map { outcome ->
        when (outcome) {
            is Outcome.Error -> Outcome.Error(outcome.error)
            is Outcome.Value -> {
                // Success becomes Polling(SUCCESS), and a challenge type keeps its string. A
                // required challenge is chosen by request class: a selection passes its id and
                // options, a QR request has its formUrl parsed into a Uri and keeps its qrcId, the
                // four card, SMS, binding and 3-DS requests are passed whole to ShowChallengeInfo,
                // and a URL request opens its url. Any other request class falls back to
                // Polling(WAIT_FOR_PROCESSING).
                val result = when (val value = outcome.value) {
                    is ChallengeResult.SuccessResult -> ChallengeAction.Polling(ProcessingResult.SUCCESS)
                    is ChallengeResult.ChallengeTypeResult -> ChallengeAction.ChallengeType(value.challengeType)
                    is ChallengeResult.ChallengeRequiredResult -> when (val challengeAction = value.challenge) {
                        is SelectionRequest -> ChallengeAction.SelectionAction(
                            challengeAction.id,
                            challengeAction.options,
                        )

                        is QrRequest -> ChallengeAction.ShowSbpOrWebBank(
                            uri = Uri.parse(challengeAction.formUrl),
                            qrcId = challengeAction.qrcId,
                        )

                        is CardPaymentRequest2,
                        is SmsVerificationRequest,
                        is BindingVerificationRequest,
                        is ThreeDsRedirectRequest,
                        -> ChallengeAction.ShowChallengeInfo(challengeAction)

                        is UrlRequest -> ChallengeAction.OpenUrl(challengeAction.url)
                        else -> ChallengeAction.Polling(ProcessingResult.WAIT_FOR_PROCESSING)
                    }
                }
                Outcome.Value(result)
            }
        }
    }
}

internal fun ProducerScope<Outcome<ChallengeResult>>.asChallengeCallback(): ChallengeListener {
    return object : ChallengeListener {

        override fun onChallengeType(challengeType: String) {
            // trySend does not suspend, and its ChannelResult is ignored, so a value the channel
            // cannot accept is dropped.
            trySend(Outcome.Value(ChallengeResult.ChallengeTypeResult(challengeType)))
        }

        override fun onChallenge(challenge: MethodName) {
            // The library request object is wrapped as it is; mapResults inspects its class later.
            trySend(Outcome.Value(ChallengeResult.ChallengeRequiredResult(challenge)))
        }
    }
}
