package payment.flow

import android.net.Uri
import app.payment8.ChallengeAction
import app.payment8.PaymentError
import app.payment8.UrlCallback
import app.payment2.ResultCallback

internal class QrcCallback(
  private val completion: ResultCallback<ChallengeAction, PaymentError>
) : UrlCallback {
  override fun onRedirect(
    url: Uri,
    qrcId: String
  ) {
    // The URL and qrcId are passed on unchanged as a ShowSbpOrWebBank action.
    completion.onSuccess(ChallengeAction.ShowSbpOrWebBank(url, qrcId))
  }
}
