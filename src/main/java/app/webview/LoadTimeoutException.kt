package app.webview

/**
 * The page did not become ready within the session's timeout.
 */
class LoadTimeoutException : Exception("web page was not ready in time")
