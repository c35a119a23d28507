package com.yandex.passport.internal.ui.bouncer

/**
 * For example, webViewEventName("load") returns "webview.load".
 */
internal object WebViewEvents {
    /** The name for a WebView-related event with a given [event] suffix. */
    fun webViewEventName(event: String): String = "webview.$event"
}
