package com.yandex.passport.sloth.ui.dependencies

import android.content.Context
import android.webkit.WebView

/**
 * Holds the web view the page runs in, made on first use in the screen's context.
 */
class WebViewHolder(private val context: Context) {
    val webView: WebView by lazy { WebView(context) }
}
