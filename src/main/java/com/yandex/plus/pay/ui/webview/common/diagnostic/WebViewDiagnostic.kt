package com.yandex.plus.pay.ui.webview.common.diagnostic

/**
 * Diagnostics of a payment web view's loads and messages. Members keep the short names their
 * implementation (app.webview.callbacks.EvgenWebViewDiagnostic) and callers use.
 */
interface WebViewDiagnostic {
    /** The page failed with an HTTP status. */
    fun a(pageUrl: String, code: Int)

    /** A message from the page could not be handled. */
    fun b(pageUrl: String, message: String)

    /** A message got no answer within [timeout]. */
    fun c(pageUrl: String, timeout: Long, message: String)

    /** A resource of the page ([description] = its url) failed on the network. */
    fun d(pageUrl: String, description: String?)

    /** A resource of the page ([description] = its url) failed with a certificate error. */
    fun e(pageUrl: String, description: String?)

    /** The page itself failed with a certificate error. */
    fun f(pageUrl: String)

    /** The page itself failed on the network. */
    fun g(pageUrl: String)

    /** A resource of the page ([description] = its url) failed with an HTTP status. */
    fun h(pageUrl: String, description: String?, code: Int)
}
