package com.yandex.passport.sloth.ui.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.sloth.url.UrlResult

/**
 * Makes the web view's client: an address the page navigates to is resolved by the session (web
 * pages stay in the web view, others go out to the host's apps), and the page's start, finish and
 * failure are told to the session as web view events.
 */
class WebViewHandler {

    fun createClient(deps: WebViewDeps): WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            when (val result = deps.presenter.resolveUrl(request.url.toString())) {
                is UrlResult.Load -> false
                is UrlResult.External -> {
                    deps.presenter.openExternal(result.url)
                    true
                }
            }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            deps.presenter.onWebViewEvent("page_started")
        }

        override fun onPageFinished(view: WebView, url: String) {
            deps.presenter.onWebViewEvent("page_finished")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only the page itself failing counts; a failed image or script does not.
            if (request.isForMainFrame) deps.presenter.onWebViewEvent("error")
        }
    }
}
