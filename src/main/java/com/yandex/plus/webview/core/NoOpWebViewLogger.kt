/*
 * Implements WebViewErrorListener with empty bodies. It can fill a listener slot wherever WebView
 * errors should be ignored, without null checks at the call sites.
 */
package com.yandex.plus.webview.core

internal class NoOpWebViewLogger: WebViewErrorListener {
    override fun onHttpError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        // do nothing
    }

    override fun onOtherError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        // do nothing
    }

    override fun onSslError(isMainFrame: Boolean, url: String?, method: String?, code: Int, description: String) {
        // do nothing
    }

}
