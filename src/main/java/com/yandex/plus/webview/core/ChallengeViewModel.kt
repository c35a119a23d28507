package com.yandex.plus.webview.core

import android.webkit.WebView

/** The web view a challenge page (3DS) is shown in, as its screen drives it. */
class ChallengeViewModel(private val webView: WebView) {

    fun loadUrl(url: String) = webView.loadUrl(url)

    fun onResume() = webView.onResume()

    fun onPause() = webView.onPause()
}
