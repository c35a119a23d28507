/*
 * Sets, clears and reads WebView cookies through the shared CookieManager, and extracts one value
 * from a cookie header string.
 */
package com.yandex.passport.sloth

import android.webkit.CookieManager

internal class WebViewCookies {

    /**
     * Delays CookieManager.getInstance until first use.
     */
    private val cookieManagerLazy = lazy { CookieManager.getInstance() }

    private val cookieManager: CookieManager
        get() = cookieManagerLazy.value

    private fun flushCookies() {
        cookieManager.flush()
    }

    fun setCookies(url: String, cookies: List<String>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach { cookie ->
            cookieManager.setCookie(url, cookie)
        }
        cookieManager.flush()
    }

    fun clearCookies() {
        cookieManager.removeAllCookies(null)
        flushCookies()
    }

    /**
     * For "a=1; SESSION=x=y" and key "session", this returns "x=y". limit = 2 keeps later '='
     * signs in the value, and only the name is trimmed.
     */
    fun findCookieValue(cookie: String, key: String): String? {
        val listOfCookieParams = cookie.split(";")
        listOfCookieParams.forEach {
            val cookiePair = it.split("=", limit = 2)
            if (cookiePair.size == 2 && cookiePair[0].trim { c -> c <= ' ' }.equals(key, ignoreCase = true)) {
                return cookiePair[1]
            }
        }
        return null
    }

    fun getCookie2(url: String): String? {
        // Flushes first so pending cookie writes are persisted before the read.
        flushCookies()
        return cookieManager.getCookie(url)
    }
}
