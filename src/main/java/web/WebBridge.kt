package web

import android.annotation.SuppressLint
import android.webkit.WebView

/** Exposes native objects to the scripts of the page a challenge view shows. */
class WebBridge(private val webView: WebView) {

    /** Makes [target]'s @JavascriptInterface methods callable from the page as `name.method()`. */
    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(target: Any, name: String) {
        webView.addJavascriptInterface(target, name)
    }
}
