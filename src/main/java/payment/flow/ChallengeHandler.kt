/*
 * Turns payment-processor challenge callbacks into PaymentState values sent to one success
 * callback, each wrapped in dispatch. The challenge type can only announce authorization. The
 * concrete challenge object chooses the screen state that follows.
 */
package payment.flow

import app.payment8.PaymentError
import app.payment2.ResultCallback
import core.toChallengeInfo
import payment.BindingVerificationRequest
import payment.CardPaymentRequest2 as CardPaymentRequest
import payment.ChallengeListener
import payment.MethodName
import payment.SmsVerificationRequest
import payment.ThreeDsRedirectRequest
import util.dispatch

internal class ChallengeHandler(
  private val completion: ResultCallback<PaymentState, PaymentError>
) : ChallengeListener {
  override fun onChallengeType(
    challengeType: String
  ) = dispatch {
    // Only the exact string "3ds" yields Authorizing; any other type is dropped without a
    // callback.
    if (challengeType == "3ds") {
      completion.onSuccess(PaymentState.Authorizing)
    }
  }

  override fun onChallenge(
    challenge: MethodName
  ) = dispatch {
    // Matched by runtime type; a challenge fitting none of the four branches produces no state at
    // all.
    when (challenge) {
      is ThreeDsRedirectRequest ->
        completion.onSuccess(
          PaymentState.SHOW_3DS(challenge.redirectUrl, challenge.trustedUrls.map { it.url })
        )
      is BindingVerificationRequest ->
        completion.onSuccess(
          PaymentState.SHOW_CHALLENGE(toChallengeInfo(challenge))
        )
      is SmsVerificationRequest ->
        completion.onSuccess(
          PaymentState.SHOW_CHALLENGE(toChallengeInfo(challenge))
        )
      is CardPaymentRequest -> completion.onSuccess(PaymentState.Hidden)
    }
  }
}
