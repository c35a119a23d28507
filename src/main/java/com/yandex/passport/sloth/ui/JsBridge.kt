package com.yandex.passport.sloth.ui

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Carries the page's messages to the session and the session's replies back to the page. A
 * message is the JSON request the session's command parser reads (version, message, requestId,
 * data); the reply (requestId with data or error) is handed to the page's [REPLY_FUNCTION].
 */
class JsBridge {
    private var webView: WebView? = null
    private var session: SlothPresenter? = null
    private var scope: CoroutineScope? = null

    fun attach(webView: WebView, session: SlothPresenter, scope: CoroutineScope) {
        this.webView = webView
        this.session = session
        this.scope = scope
    }

    /** Messages that come before the screen shows a session, or after it stopped, are dropped. */
    fun onMessage(message: String) {
        val session = session ?: return
        scope?.launch {
            val reply = session.loadPage(message)
            webView?.evaluateJavascript("$REPLY_FUNCTION($reply)", null)
        }
    }

    companion object {
        const val REPLY_FUNCTION = "window.onSlothReply"
    }
}
