/*
 * Turns web view diagnostic callbacks into reports on a WebViewErrorTracker, tagging each report
 * with the web view name given at construction. Loading failures are sorted by error key into
 * Http, Network or Ssl. Messaging failures and timeouts go to their own report calls.
 */
package app.webview.callbacks

import unnamed.WebViewErrorTracker
import com.yandex.plus.pay.ui.webview.common.diagnostic.WebViewDiagnostic

/**
 * Sent wherever a report field has nothing to fill it, such as a null description or an error kind
 * with no error text.
 */
private const val NO_VALUE = "no_value"

class EvgenWebViewDiagnostic(
    private val webViewName: String,
    private val evgenDiagnostic: WebViewErrorTracker
) : WebViewDiagnostic {
    /**
     * Reports an Http failure with pageUrl as both formUrl and failingUrl, and the status code as
     * text; for example, code 404 gives errorDescription "404".
     */
    override fun a(pageUrl: String, code: Int) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = pageUrl,
            errorKey = WebViewErrorTracker.NetworkErrorType.Http,
            errorDescription = code.toString()
        )
    }

    override fun b(pageUrl: String, message: String) {
        evgenDiagnostic.reportMessagingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            errorKey = WebViewErrorTracker.MessagingErrorType.Unhandled,
            errorDescription = message
        )
    }

    override fun c(pageUrl: String, timeout: Long, message: String) {
        evgenDiagnostic.reportMessagingTimeout(
            formUrl = pageUrl,
            webViewName = webViewName,
            timeout = timeout,
            debugMessage = message
        )
    }

    /**
     * The description argument fills failingUrl, and a null description becomes NO_VALUE.
     */
    override fun d(pageUrl: String, description: String?) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = description ?: NO_VALUE,
            errorKey = WebViewErrorTracker.NetworkErrorType.Network,
            errorDescription = NO_VALUE
        )
    }

    override fun e(pageUrl: String, description: String?) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = description ?: NO_VALUE,
            errorKey = WebViewErrorTracker.NetworkErrorType.Ssl,
            errorDescription = NO_VALUE
        )
    }

    /**
     * Reports an Ssl failure in which pageUrl fills both formUrl and failingUrl.
     */
    override fun f(pageUrl: String) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = pageUrl,
            errorKey = WebViewErrorTracker.NetworkErrorType.Ssl,
            errorDescription = NO_VALUE
        )
    }

    override fun g(pageUrl: String) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = pageUrl,
            errorKey = WebViewErrorTracker.NetworkErrorType.Network,
            errorDescription = NO_VALUE
        )
    }

    /**
     * Works like a, but failingUrl comes from description; for example, h(page, null, 500) reports
     * failingUrl "no_value" and errorDescription "500".
     */
    override fun h(pageUrl: String, description: String?, code: Int) {
        evgenDiagnostic.reportLoadingFailed(
            formUrl = pageUrl,
            webViewName = webViewName,
            failingUrl = description ?: NO_VALUE,
            errorKey = WebViewErrorTracker.NetworkErrorType.Http,
            errorDescription = code.toString()
        )
    }
}
