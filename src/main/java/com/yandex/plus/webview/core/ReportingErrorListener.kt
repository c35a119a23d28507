/*
 * Funnels the three WebViewErrorListener callbacks into the single onError inherited from
 * ErrorCallback, so implementers handle only WebViewLoadException. Only failures of the main page
 * load are reported, and any other error is dropped. The message and description arguments are
 * ignored; the exception carries just the error code and the URL.
 */
package com.yandex.plus.webview.core

internal interface ReportingErrorListener : WebViewErrorListener, ErrorCallback {

    override fun onHttpError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    ) {
        if (isLoadingMainPageError) {
            // Example: errorCode 404 on the main page gives the message "loading_http_error:
            // errorCode=404".
            onError(
                WebViewLoadException("loading_http_error: errorCode=$errorCode", url, errorCode)
            )
        }
    }

    override fun onOtherError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    ) {
        if (isLoadingMainPageError) {
            onError(
                WebViewLoadException("loading_other_error: errorCode=$errorCode", url, errorCode)
            )
        }
    }

    override fun onSslError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    ) {
        // The SSL case uses the "ssl_error" prefix.
        if (isLoadingMainPageError) {
            onError(
                WebViewLoadException("ssl_error: errorCode=$errorCode", url, errorCode)
            )
        }
    }
}
