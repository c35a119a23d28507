/*
 * Sends the URL of each web resource request it is notified of, converted with toString, to the
 * diagnostics tracker.
 */
package plus.pay.webview3ds

import diagnostics.DiagnosticsTracker
import ui.WebResourceListener
import web.WebResourceRequest

internal class WebView3dsRequestListener(private val webView3dsDiagnostic: DiagnosticsTracker) : WebResourceListener {

    override fun onRequest(webResourceRequest: WebResourceRequest) = webView3dsDiagnostic.reportRequest(webResourceRequest.url.toString())
}
