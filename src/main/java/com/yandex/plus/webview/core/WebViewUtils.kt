/*
 * Helpers for WebView debugging and logging. One turns on remote web contents debugging when the
 * app is built debuggable. The others render WebView error codes, errors and requests as readable
 * strings for log messages.
 */
package com.yandex.plus.webview.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_BAD_URL
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
import android.webkit.WebViewClient.ERROR_FILE
import android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_IO
import android.webkit.WebViewClient.ERROR_PROXY_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_REDIRECT_LOOP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import android.webkit.WebViewClient.ERROR_TOO_MANY_REQUESTS
import android.webkit.WebViewClient.ERROR_UNKNOWN
import android.webkit.WebViewClient.ERROR_UNSAFE_RESOURCE
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME
import androidx.annotation.RequiresApi

internal fun Context.enableDebuggingIfDebuggable(): Boolean {
    // Masks the flags with FLAG_DEBUGGABLE, and a nonzero result means the app is marked
    // debuggable. The setting applies to all WebViews in the process, and the return value tells
    // the caller whether it was turned on.
    if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(true)
        return true
    }
    return false
}

internal fun errorCodeName(errorCode: Int): String = when (errorCode) {
    ERROR_AUTHENTICATION -> "ERROR_AUTHENTICATION"
    ERROR_BAD_URL -> "ERROR_BAD_URL"
    ERROR_CONNECT -> "ERROR_CONNECT"
    ERROR_FAILED_SSL_HANDSHAKE -> "ERROR_FAILED_SSL_HANDSHAKE"
    ERROR_FILE -> "ERROR_FILE"
    ERROR_FILE_NOT_FOUND -> "ERROR_FILE_NOT_FOUND"
    ERROR_HOST_LOOKUP -> "ERROR_HOST_LOOKUP"
    ERROR_IO -> "ERROR_IO"
    ERROR_PROXY_AUTHENTICATION -> "ERROR_PROXY_AUTHENTICATION"
    ERROR_REDIRECT_LOOP -> "ERROR_REDIRECT_LOOP"
    ERROR_TIMEOUT -> "ERROR_TIMEOUT"
    ERROR_TOO_MANY_REQUESTS -> "ERROR_TOO_MANY_REQUESTS"
    ERROR_UNKNOWN -> "ERROR_UNKNOWN"
    ERROR_UNSAFE_RESOURCE -> "ERROR_UNSAFE_RESOURCE"
    ERROR_UNSUPPORTED_AUTH_SCHEME -> "ERROR_UNSUPPORTED_AUTH_SCHEME"
    ERROR_UNSUPPORTED_SCHEME -> "ERROR_UNSUPPORTED_SCHEME"
    else -> "ERROR_UNKNOWN"
}

/**
 * Example: an error whose code equals ERROR_TIMEOUT renders as WebResourceError[errorCode=<its
 * number>, error=ERROR_TIMEOUT].
 */
internal val WebResourceError.name: String
    get() = "WebResourceError[" +
        "errorCode=$errorCode, " +
        "error=${errorCodeName(errorCode)}" +
        "]"


/**
 * The getter needs API 24 because WebResourceRequest.isRedirect is only available from that level.
 * Callers on older versions must not read this property.
 */
@get:RequiresApi(24)
internal val WebResourceRequest.description: String
    get() = "WebResourceRequest[" +
        "url=$url, " +
        "isForMainFrame=$isForMainFrame, " +
        "isRedirect=$isRedirect, " +
        "hasGesture=${hasGesture()}, " +
        "Method=$method" +
        "]"
