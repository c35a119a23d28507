package com.yandex.passport.sloth.url

/**
 * Decides where an address the page navigates to is opened: web pages stay in the web view, other
 * schemes (tel:, mailto:, intent: ...) go to the host.
 */
class UrlProcessor {
    fun process(url: String): UrlResult =
        when (url.substringBefore(':', missingDelimiterValue = "").lowercase()) {
            "http", "https" -> UrlResult.Load(url)
            else -> UrlResult.External(url)
        }
}
