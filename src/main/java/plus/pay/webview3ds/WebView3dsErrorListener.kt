/*
 * Reports the 3ds web view's load errors to a diagnostics tracker, but only for the main frame.
 * Errors from subresources are ignored by returning Unit.
 */
package plus.pay.webview3ds

import com.yandex.plus.webview.core.WebViewErrorListener
import diagnostics.DiagnosticsTracker

internal class WebView3dsErrorListener(private val webView3dsDiagnostic: DiagnosticsTracker) : WebViewErrorListener {

    override fun onHttpError(
        isMainFrame: Boolean,
        url: String?,
        contentType: String?,
        statusCode: Int,
        description: String,
    ) = when (isMainFrame) {
        // A null URL is reported as an empty string.
        true -> webView3dsDiagnostic.reportHttpError(url.orEmpty(), statusCode, description)
        else -> Unit
    }

    override fun onSslError(
        isMainFrame: Boolean,
        url: String?,
        url2: String?,
        primaryErrorCode: Int,
        description: String,
    ) = when (isMainFrame) {
        // Only the URL and the primary error code are sent; the second URL and the description are
        // dropped.
        true -> webView3dsDiagnostic.reportSslError(url.orEmpty(), primaryErrorCode)
        else -> Unit
    }

    override fun onOtherError(
        isMainFrame: Boolean,
        url: String?,
        url2: String?,
        webviewErrorCode: Int,
        description: String,
    ) = when (isMainFrame) {
        // The numeric error code is passed as its decimal string.
        true -> webView3dsDiagnostic.reportOtherError(url.orEmpty(), webviewErrorCode.toString(), description)
        else -> Unit
    }
}
