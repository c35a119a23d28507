package com.yandex.passport.sloth.ui

import android.webkit.JavascriptInterface

/**
 * The object the web screen registers on its web view under [NAME]: the page posts its requests
 * to [postMessage], which hands them to the bridge.
 */
class SlothJsApi {
    private var bridge: JsBridge? = null

    fun bind(bridge: JsBridge) {
        this.bridge = bridge
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        bridge?.onMessage(message)
    }

    companion object {
        const val NAME = "SlothJsApi"
    }
}
