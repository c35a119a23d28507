/*
 * Routes web view error callbacks to a WebViewDiagnostic. The diagnostic method is chosen by error
 * kind and by whether the main frame failed.
 */
package app.webview.callbacks

import com.yandex.plus.pay.ui.webview.common.diagnostic.WebViewDiagnostic
import com.yandex.plus.webview.core.WebViewErrorListener

class WebViewErrorForwarder(
    private val diagnostic: WebViewDiagnostic
) : WebViewErrorListener {
    override fun onOtherError(
        isMainFrame: Boolean,
        pageUrl: String?,
        failingUrl: String?,
        code: Int,
        description: String
    ) {
        // A null pageUrl means nothing is reported, because every diagnostic method takes a
        // non-null page URL.
        pageUrl?.let {
            // A main-frame failure reports pageUrl alone. Other frames also pass failingUrl, which
            // may be null.
            if (isMainFrame) {
                diagnostic.g(pageUrl)
            } else {
                diagnostic.d(pageUrl, failingUrl)
            }
        }
    }

    override fun onSslError(
        isMainFrame: Boolean,
        pageUrl: String?,
        failingUrl: String?,
        code: Int,
        description: String
    ) {
        pageUrl?.let {
            if (isMainFrame) {
                diagnostic.f(pageUrl)
            } else {
                diagnostic.e(pageUrl, failingUrl)
            }
        }
    }

    override fun onHttpError(
        isMainFrame: Boolean,
        pageUrl: String?,
        failingUrl: String?,
        code: Int,
        description: String
    ) {
        pageUrl?.let {
            if (isMainFrame) {
                // For the main frame this calls a with code. For other frames it calls h, where
                // failingUrl becomes h's description argument.
                diagnostic.a(pageUrl, code)
            } else {
                diagnostic.h(pageUrl, failingUrl, code)
            }
        }
    }
}
