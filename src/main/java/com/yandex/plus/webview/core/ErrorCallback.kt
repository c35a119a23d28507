package com.yandex.plus.webview.core

/**
 * Receives the failure of a web page load.
 */
internal interface ErrorCallback {

    fun onError(exception: WebViewLoadException)
}
