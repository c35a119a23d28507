package app.webview

/**
 * Told once per load whether the page became ready in time.
 */
interface ReadyListener {

    fun onReady()

    fun onNotReady()
}
