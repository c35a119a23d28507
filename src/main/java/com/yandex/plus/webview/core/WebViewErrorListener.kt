/*
 * Declares the callbacks for HTTP, SSL and other load errors, each flagged by whether the main
 * page load failed. The Factory companion merges several listeners into one
 * CompositeWebViewLogger.
 */
package com.yandex.plus.webview.core

interface WebViewErrorListener {

    fun onHttpError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    )

    fun onOtherError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    )

    fun onSslError(
        isLoadingMainPageError: Boolean,
        url: String?,
        message: String?,
        errorCode: Int,
        description: String
    )

    companion object Factory {

        // The spread builds a new array from the varargs.
        fun from(
            vararg errorListeners: WebViewErrorListener
        ): WebViewErrorListener = CompositeWebViewLogger(arrayOf(*errorListeners))

        // toTypedArray makes an array snapshot, so later changes to the collection don't reach the
        // composite.
        fun from(
            errorListeners: Collection<WebViewErrorListener>
        ): WebViewErrorListener = CompositeWebViewLogger(errorListeners.toTypedArray())
    }
}
