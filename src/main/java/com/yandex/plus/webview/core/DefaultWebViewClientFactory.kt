/*
 * Holds a replaceable builder for the web view client. By default it wraps the listener, the page
 * callbacks, the SSL resolver, the HTTP-error flag and the logger into an
 * ErrorReportingWebViewClient.
 */
package com.yandex.plus.webview.core

import android.webkit.WebViewClient
import com.yandex.plus.log.api.Logger
import com.yandex.plus.webview.core.network.ssl.SslErrorResolver

internal object DefaultWebViewClientFactory {

    // Function used to build the default web view client
    var webViewClientFactory = ::getDefaultCustomWebViewClient
        /**
         * The setter is private, so only this object can swap the builder; other code can only
         * read and invoke it.
         */
        private set

    /**
     * The logger moves to the first argument of the client; the rest keep their order.
     */
    private fun getDefaultCustomWebViewClient(
        errorListener: WebViewErrorListener,
        onPageStarted: OnPageStarted,
        onPageFinished: OnPageFinished,
        onPageLoaded: OnPageStarted,
        onReceivedError: OnReceivedError?,
        shouldOverrideUrl: OnShouldOverrideUrl,
        sslErrorResolver: SslErrorResolver,
        reportHttpErrors: Boolean,
        logger: Logger
    ): WebViewClient = ErrorReportingWebViewClient(
        logger, errorListener, onPageStarted, onPageFinished, onPageLoaded,
        onReceivedError, shouldOverrideUrl, sslErrorResolver, reportHttpErrors
    )
}
