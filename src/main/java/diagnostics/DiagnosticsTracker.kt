package diagnostics

/** Diagnostics of a payment web page (3DS): its loading failures, load time and first page. */
internal interface DiagnosticsTracker {
    fun reportHttpStatus(pageUrl: String, httpStatus: Int)

    fun reportNetworkError(pageUrl: String, errorCode: Int, description: String)

    fun reportLoadTime(pageUrl: String, loadTime: Long)

    fun reportInitialPage(pageUrl: String)

    fun reportSslError(pageUrl: String, code: String, description: String)
}
