package app.webview

/**
 * Load state of a page as a page session sees it: loading, then ready or failed.
 */
interface StateListener {

    fun onLoading(url: String)

    fun onReady(url: String)

    fun onFailed(url: String, error: Throwable)
}
