/*
 * Adapts PaymentScreen events into ChallengeAction results for a single completion callback. The
 * start of progress is ignored, and the end of progress invokes the supplied CVN callback. A plain
 * URL opening goes through the redirect path with no trusted URLs.
 */
package payment.flow

import android.net.Uri
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.PaymentScreen
import app.payment2.ResultCallback
import payment.MethodName

internal class CvnChallengeHandler(
  private val completion: ResultCallback<ChallengeAction, PaymentError>,
  private val cvnCallback: () -> Unit
) : PaymentScreen {
  override fun showProgress(
  ) {

  }

  override fun hideProgress(
  ) {
    cvnCallback.invoke()
  }

  override fun showError(
    mobilePaymentChallenge: MethodName
  ) {
    completion.onSuccess(ChallengeAction.ShowChallengeInfo(mobilePaymentChallenge))
  }

  override fun close(
  ) {
    completion.onSuccess(ChallengeAction.Close)
  }

  override fun openUrl(
    url: Uri
  ) {
    showRedirect(url, emptyList())
  }

  override fun showRedirect(
    url: Uri,
    trustedUrls: List<String>
  ) {
    // The Uri is converted to its string form before being handed over.
    completion.onSuccess(ChallengeAction.Show3dsTrustedUrls(url.toString(), trustedUrls))
  }

  override fun showMessage(
    challengeType: String
  ) {
    completion.onSuccess(ChallengeAction.ChallengeType(challengeType))
  }
}
