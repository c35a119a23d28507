package com.yandex.passport.internal.ui.common.web

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import slab.Screen

/** Shows a web page the user has to pass; each url the page goes to is handed to its [WebData]. */
internal class WebSlab(context: Context) : Screen {

    override val view = WebView(context)

    fun load(data: WebData) {
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                data.onUrl(url)
            }
        }
        view.loadUrl(data.case.startUrl)
    }
}
