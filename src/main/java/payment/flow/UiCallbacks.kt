/*
 * Maps binding-flow callbacks onto PaymentState values for one completion, and wraps each call in
 * dispatch.
 */
package payment.flow

import app.payment8.PaymentError
import com.yandex.xplat.common.i1_2
import app.payment2.ResultCallback
import core.toChallengeInfo
import payment.BindingCallback
import payment.VerificationInfo
import util.dispatch

internal class UiCallbacks(
  private val completion: ResultCallback<PaymentState, PaymentError>
) : BindingCallback {
  override fun onAuthorizing() = dispatch {
    completion.onSuccess(PaymentState.Authorizing)
  }

  override fun onVerificationChallenge(
    challengeInfo: VerificationInfo
  ) = dispatch {
    completion.onSuccess(
      PaymentState.SHOW_CHALLENGE(toChallengeInfo(challengeInfo))
    )
  }

  override fun onRedirect(uri: i1_2) = dispatch {
    // The trusted URL list stays at its empty default here, unlike the 3DS path in
    // ChallengeHandler.
    completion.onSuccess(PaymentState.SHOW_3DS(uri.a()))
  }
}
