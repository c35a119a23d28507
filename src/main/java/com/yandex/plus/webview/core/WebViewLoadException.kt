/*
 * Exception for a failed web view load, carrying its URL and a private error code.
 */
package com.yandex.plus.webview.core

class WebViewLoadException(
    message: String,
    val url: String?,
    private val errorCode: Int
) : Exception(message)
