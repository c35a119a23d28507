package com.yandex.passport.sloth.ui

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.sloth.ui.dependencies.WebViewHolder

/**
 * The web view the page runs in: set up with script, the page's JS interface and the screen's
 * client, then told which page to load.
 */
class WebViewModel(
    private val holder: WebViewHolder,
    private val bridge: JsBridge,
) {
    val webView: WebView
        get() = holder.webView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun setUp(jsApi: SlothJsApi, client: WebViewClient) {
        jsApi.bind(bridge)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(jsApi, SlothJsApi.NAME)
        webView.webViewClient = client
    }

    fun load(url: String) {
        webView.loadUrl(url)
    }

    /** Goes one page back; false when the page has nowhere to go back to. */
    fun goBack(): Boolean =
        webView.canGoBack().also { canGoBack -> if (canGoBack) webView.goBack() }
}
