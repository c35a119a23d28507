package com.yandex.plus.webview.core.network.ssl

import android.net.http.SslError
import android.webkit.SslErrorHandler

/**
 * Decides what a web view does with a certificate error: [handler] is told to proceed or cancel;
 * [onProceedFallback], when given, runs after a cancel.
 */
interface SslErrorResolver {

    fun resolveSslError(error: SslError, handler: SslErrorHandler, onProceedFallback: ((SslError) -> Unit)?)
}
