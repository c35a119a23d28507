package app.webview

import com.yandex.plus.log.api.Logger
import com.yandex.plus.webview.core.network.ssl.SslErrorResolver

/** Gives a web view the logger of its [category]. */
internal fun interface WebViewLoggerFactory {
    fun create(category: String): Logger
}

/** What a web view takes from the environment: how it answers certificate errors. */
internal class PlusWebViewEnvironment(val sslErrorResolver: SslErrorResolver)

internal fun interface WebViewEnvironmentProvider {
    fun webViewEnvironment(): PlusWebViewEnvironment
}
