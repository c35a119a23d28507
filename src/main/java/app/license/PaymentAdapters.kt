package app.license

import Si.BindingVerificationRequest
import Si.CardPaymentRequest2
import Si.ChallengeListener
import Si.MethodName
import Si.QrRequest
import Si.SelectionRequest
import Si.SmsVerificationRequest
import Si.ThreeDsRedirectRequest
import Si.UrlRequest
import android.net.Uri
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.payment8.ChallengeAction
import app.payment8.Outcome
import app.payment8.ProcessingResult

/**
 * Errors pass through unchanged and every value maps to exactly one action, so no outcome is
 * dropped or added.
 */
fun Flow<Outcome<ChallengeResult>>.mapResults(): Flow<Outcome<ChallengeAction>> {
    return map { outcome ->
        when (outcome) {
            is Outcome.Error -> Outcome.Error(outcome.error)
            is Outcome.Value -> {
                // A challenge request of any type not listed falls back to polling with
                // WAIT_FOR_PROCESSING.
                val result = when (val value = outcome.value) {
                    is ChallengeResult.SuccessResult -> ChallengeAction.PollingAction(ProcessingResult.SUCCESS)
                    is ChallengeResult.ChallengeTypeResult -> ChallengeAction.ChallengeTypeAction(value.challengeType)
                    is ChallengeResult.ChallengeRequiredResult -> when (val challengeAction = value.challenge) {
                        is SelectionRequest -> ChallengeAction.SelectionAction(
                            challengeAction.id,
                            challengeAction.options,
                        )

                        is QrRequest -> ChallengeAction.QrcAction(
                            qrcLinkUri = Uri.parse(challengeAction.formUrl),
                            qrcId = challengeAction.qrcId,
                        )

                        is CardPaymentRequest2,
                        is SmsVerificationRequest,
                        is BindingVerificationRequest,
                        is ThreeDsRedirectRequest,
                        -> ChallengeAction.ChallengeInfoAction(challengeAction)

                        is UrlRequest -> ChallengeAction.UrlAction(challengeAction.url)
                        else -> ChallengeAction.PollingAction(ProcessingResult.WAIT_FOR_PROCESSING)
                    }
                }
                Outcome.Value(result)
            }
        }
    }
}

/**
 * trySend does not suspend, so these callbacks can be called from non-coroutine code. Its result
 * is ignored, so an event sent to a closed or full channel is lost without an error.
 */
fun ProducerScope<Outcome<ChallengeResult>>.asChallengeCallback(): ChallengeListener {
    return object : ChallengeListener {

        override fun onChallengeType(challengeType: String) {
            trySend(Outcome.Value(ChallengeResult.ChallengeTypeResult(challengeType)))
        }

        override fun onChallengeRequired(challenge: MethodName) {
            trySend(Outcome.Value(ChallengeResult.ChallengeRequiredResult(challenge)))
        }
    }
}
