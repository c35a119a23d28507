/*
 * Forwards each WebView error callback to every listener in the array, in array order, with the
 * arguments unchanged. An empty array turns every call into a no-op.
 */
package com.yandex.plus.webview.core

internal class CompositeWebViewLogger(
    private val delegates: Array<WebViewErrorListener>
) : WebViewErrorListener {

    override fun onHttpError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        // The loop has no try/catch, so a listener that throws keeps the listeners after it from
        // being called.
        delegates.forEach { it.onHttpError(isMainFrame, url, method, code, description) }
    }

    override fun onOtherError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        delegates.forEach { it.onOtherError(isMainFrame, url, method, code, description) }
    }

    override fun onSslError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        delegates.forEach { it.onSslError(isMainFrame, url, method, code, description) }
    }

}
