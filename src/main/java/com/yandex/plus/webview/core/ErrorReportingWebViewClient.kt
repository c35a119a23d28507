/*
 * Bridges WebViewClient callbacks to the lambdas and error listener given at construction, and
 * holds no other state. Page start, finish and first draw each pass on only the url, and url
 * overriding is decided by shouldOverrideUrl. Each error callback first logs at ERROR and then
 * reports. Whether the error concerns the main page is passed as a flag, taken from
 * request.isForMainFrame or, for certificate errors, from comparing the failing url with view.url.
 */
package com.yandex.plus.webview.core

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import com.yandex.plus.webview.core.network.ssl.SslErrorResolver

/**
 * Web view client that hands page events to its callbacks and every load failure to
 * [errorListener] (HTTP errors only when [reportHttpErrors]); certificate errors go to
 * [sslErrorResolver].
 */
internal class ErrorReportingWebViewClient(
    private val logger: Logger,
    private val errorListener: WebViewErrorListener,
    private val onPageStarted: OnPageStarted,
    private val onPageFinished: OnPageFinished,
    private val onPageLoaded: OnPageStarted,
    private val onReceivedError: OnReceivedError?,
    private val shouldOverrideUrl: OnShouldOverrideUrl,
    private val sslErrorResolver: SslErrorResolver,
    private val reportHttpErrors: Boolean,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        onPageStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        onPageFinished(url)
    }

    // The page is drawn: its content is loaded.
    override fun onPageCommitVisible(view: WebView, url: String) {
        // onPageLoaded shares the url-only OnPageStarted type.
        onPageLoaded(url)
    }

    /**
     * A true answer stops the web view from loading the url itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrl(request.url.toString())

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        logger.a(LogLevel.ERROR, TAG, "onReceivedError ${request.description} ${error.name}")
        // A null description becomes "", so the listener and callback always get a non-null
        // String.
        val description = error.description?.toString().orEmpty()
        // Every network error goes to the listener, subresources included. view.url is the page
        // shown, and the request url is the failing resource.
        errorListener.onOtherError(request.isForMainFrame, view.url, request.url.toString(), error.errorCode, description)
        // Only main-page failures reach the optional onReceivedError callback.
        if (request.isForMainFrame) {
            onReceivedError?.invoke(request.url.toString(), error.errorCode, description)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        logger.a(LogLevel.ERROR, TAG, "onReceivedHttpError ${request.description} status=${errorResponse.statusCode}")
        // With reportHttpErrors false, HTTP errors are only logged. A null reasonPhrase is passed
        // as "".
        if (reportHttpErrors) {
            errorListener.onHttpError(
                request.isForMainFrame, view.url, request.url.toString(),
                errorResponse.statusCode, errorResponse.reasonPhrase.orEmpty()
            )
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        logger.a(LogLevel.ERROR, TAG, "onReceivedSslError $error")
        // Only a failing page the web view is showing counts as a main-page error.
        errorListener.onSslError(error.url == view.url, view.url, error.url, error.primaryError, error.toString())
        // The listener is told before the resolver proceeds or cancels. The fallback is null, so
        // nothing extra runs after a cancel.
        sslErrorResolver.resolveSslError(error, handler, null)
    }

    private companion object {
        /**
         * Tag for every logger call in this client.
         */
        const val TAG = "ErrorReportingWebViewClient"
    }
}
