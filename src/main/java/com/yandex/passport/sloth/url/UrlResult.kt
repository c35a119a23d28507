package com.yandex.passport.sloth.url

/**
 * What the web view does with an address the page navigates to.
 */
sealed class UrlResult {
    /** The web view loads the address itself. */
    data class Load(val url: String) : UrlResult()

    /** The address leaves the web view: the host hands it to another app. */
    data class External(val url: String) : UrlResult()
}
