package com.yandex.plus.core.network.ssl

import com.yandex.plus.webview.core.network.ssl.SslErrorResolver

/**
 * Makes the SSL-error resolver of a web view; source names the web view in the resolver's logs.
 */
fun interface SslErrorResolverFactory {
    fun create(source: String): SslErrorResolver
}
