/*
 * Adapts the diagnostics tracker callbacks onto WebViewErrorTracker, tagging every event with the
 * "3ds" webview name. HTTP, network and SSL failures all go to reportLoadingFailed, differing only
 * in error type and description, and pass the page URL as both hostname and request id. Load times
 * go to reportLoadingTimeout, and the initial page is sent as a page event.
 */
package threeds

import diagnostics.DiagnosticsTracker
import unnamed.WebViewErrorTracker

internal class DiagnosticsLogger(
    private val evgenDiagnostic: WebViewErrorTracker,
) : DiagnosticsTracker {
    /**
     * The status code becomes the error description as text, so a 404 is sent as "404".
     */
    override fun reportHttpStatus(pageUrl: String, httpStatus: Int) {
        evgenDiagnostic.reportLoadingFailed(
            webviewName = PAYMENTS_WEBVIEW,
            hostname = pageUrl,
            requestId = pageUrl,
            errorType = WebViewErrorTracker.NetworkErrorType.Http,
            errorDescription = httpStatus.toString(),
        )
    }

    /**
     * Neither errorCode nor description is forwarded; the description sent is the NO_VALUE
     * placeholder.
     */
    override fun reportNetworkError(pageUrl: String, errorCode: Int, description: String) {
        evgenDiagnostic.reportLoadingFailed(
            webviewName = PAYMENTS_WEBVIEW,
            hostname = pageUrl,
            requestId = pageUrl,
            errorType = WebViewErrorTracker.NetworkErrorType.Network,
            errorDescription = NO_VALUE,
        )
    }

    /**
     * Every load time is sent through the timeout call, whatever its value.
     */
    override fun reportLoadTime(pageUrl: String, loadTime: Long) {
        evgenDiagnostic.reportLoadingTimeout(
            webviewName = PAYMENTS_WEBVIEW,
            hostname = pageUrl,
            loadTime = loadTime,
        )
    }

    override fun reportInitialPage(pageUrl: String) {
        evgenDiagnostic.reportPageEvent(pageUrl, PAYMENTS_WEBVIEW, event = "initial_page")
    }

    /**
     * As with network errors, the SSL code and description are replaced by NO_VALUE.
     */
    override fun reportSslError(pageUrl: String, code: String, description: String) {
        evgenDiagnostic.reportLoadingFailed(
            webviewName = PAYMENTS_WEBVIEW,
            hostname = pageUrl,
            requestId = pageUrl,
            errorType = WebViewErrorTracker.NetworkErrorType.Ssl,
            errorDescription = NO_VALUE,
        )
    }

    private companion object {
        private const val PAYMENTS_WEBVIEW = "3ds"
        private const val NO_VALUE = "no_value"
    }
}
