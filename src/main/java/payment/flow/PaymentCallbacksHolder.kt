/*
 * Forwards each PaymentScreen event to the attached callback and drops events while none is
 * attached. It also remembers the most recent redirect, so a newly attached screen can be shown it
 * again. Closing discards that memory.
 */
package payment.flow

import android.net.Uri
import app.payment8.PaymentScreen
import callbacks.CallbackHolder
import payment.MethodName

class PaymentCallbacksHolder : PaymentScreen, CallbackHolder {
  private var callback: PaymentScreen? = null
  private var lastRequest: Last3ds? = null

  override fun showProgress(
  ) {
    callback?.showProgress()
  }

  override fun hideProgress(
  ) {
    callback?.hideProgress()
  }

  override fun showError(
    mobilePaymentChallenge: MethodName
  ) {
    callback?.showError(mobilePaymentChallenge)
  }

  override fun close(
  ) {
    // Cleared before forwarding so a closed flow cannot replay its redirect.
    lastRequest = null
    callback?.close()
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
    lastRequest = Last3ds(url, trustedUrls)
    callback?.showRedirect(url, trustedUrls)
  }

  override fun showMessage(
    challengeType: String
  ) {
    callback?.showMessage(challengeType)
  }

  override fun setCallback(
    callback: PaymentScreen?
  ) {
    this.callback = callback
    // Replacing the callback through this path always discards the saved redirect.
    if (lastRequest != null) {
      lastRequest = null
    }
  }

  fun attachCallback(
    callback: PaymentScreen?,
    replay: Boolean = false
  ) {
    this.callback = callback

    // With replay true the saved redirect is re-sent to the new callback and kept; otherwise it is
    // discarded.
    lastRequest?.let { last ->
      if (replay) {
        callback?.showRedirect(last.uri, last.trustedUrls)
      } else {
        lastRequest = null
      }
    }
  }
}
