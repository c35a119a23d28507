/*
 * Expires every cookie stored for one domain in the WebView cookie store, or wipes the whole store
 * when per-cookie info is unavailable, then flushes. Each cookie string is rewritten with an
 * expires date one minute in the past and written back through setCookie, which makes the store
 * drop it. The outcome is logged, and failures are caught rather than thrown.
 */
package app.cookies

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.webkit.CookieManager
import androidx.webkit.CookieManagerCompat
import androidx.webkit.WebViewFeature
import com.yandex.plus.log.api.Logger
import java.util.Locale
import app.trace.LogLevel

internal class CookieCleaner(
    private val logger: Logger
) {

    fun clearCookies(domain: String) {
        // runCatching catches any Throwable raised inside, so clearCookies never throws; failures
        // only reach onFailure.
        runCatching {
            val cookieManager = CookieManager.getInstance()
            // androidx.webkit calls that are gated by a feature may only be used after this check.
            if (WebViewFeature.isFeatureSupported("GET_COOKIE_INFO")) {
                if (logger.i(LogLevel.INFO)) {
                    logger.a(LogLevel.INFO, "CookieCleaner", "Clear cookie for domain")
                }
                // Each entry is a full cookie string with its attributes, so it can be edited and
                // fed back to setCookie.
                val cookies = CookieManagerCompat.getCookieInfo(cookieManager, domain)
                cookies.forEach { cookie ->
                    cookieManager.setCookie(domain, cookie.withExpiresDate())
                }
            } else {
                if (logger.i(LogLevel.INFO)) {
                    logger.a(LogLevel.INFO, "CookieCleaner", "Clear all cookies")
                }
                // The fallback removes cookies for all domains, not just the given one; the null
                // callback means no completion notice.
                cookieManager.removeAllCookies(null)
            }
            // flush writes the in-memory store to persistent storage, so the clearing survives a
            // process restart.
            cookieManager.flush()
        }.onSuccess {
            if (logger.i(LogLevel.INFO)) {
                logger.a(LogLevel.INFO, "CookieCleaner", "Cookies cleared successfully")
            }
        }.onFailure { throwable ->
            if (logger.i(LogLevel.ERROR)) {
                logger.f(LogLevel.ERROR, "CookieCleaner", "Cookies are not cleared", throwable)
            }
        }
    }

    // Moves the cookie's expires attribute one minute into the past.
    private fun String.withExpiresDate(): String {
        // The current time minus one minute: at 12:00:30 this gives 11:59:30, which is always
        // already expired.
        val pastDate = Calendar.getInstance().apply {
            add(Calendar.MINUTE, -1)
        }.time
        // The US locale keeps day and month abbreviations in English whatever the device language,
        // and GMT matches the literal suffix.
        val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        val expiredDate = formatter.format(pastDate)
        // Only the lowercase attribute name is matched; a string without it gets the attribute
        // appended.
        val expiresPattern = Regex("expires=[^;]*")
        // replace rewrites every match, so a cookie string with several expires attributes has all
        // of them set to the past date.
        return if (expiresPattern.containsMatchIn(this)) {
            expiresPattern.replace(this, "expires=$expiredDate")
        } else {
            "$this; expires=$expiredDate"
        }
    }

    private companion object
}
