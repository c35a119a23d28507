package app.webview2

/**
 * Told when the page's history state changes (a pushed or replaced entry).
 */
interface HistoryStateListener {

    fun onStateChanged(url: String, title: String?, replace: Boolean)
}
