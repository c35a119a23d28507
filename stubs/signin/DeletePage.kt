// Stand-in for the sign-in service's account deletion page as a web view shows it: the user's confirm on it.
package signin

import android.webkit.WebView

/**
 * What the deletion page does when the user confirms: the page was opened signed in through the
 * authorization url that the web view loaded, the service deletes that user, and the page goes
 * to its return url with the outcome, which the web view's client is told of as the page it
 * starts (as a WebView tells it on each navigation).
 *
 * Robolectric's WebView loads nothing, so the page reads the url the screen loaded and has the
 * service do what its confirm request would.
 */
object DeletePage {

    /** Gives true when the service deleted the user and the page went to its return url. */
    fun confirm(webView: WebView, service: SignInService): Boolean {
        val startUrl = webView.url ?: return false
        val finishUrl = service.webDeleteAccount(startUrl) ?: return false
        webView.loadUrl(finishUrl)
        webView.webViewClient.onPageStarted(webView, finishUrl, null)
        return true
    }
}
