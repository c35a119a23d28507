package com.yandex.passport.common.url

import android.net.Uri
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Helpers for URLs kept as strings.
 */
object UrlUtils {

    /** An http(s) url that okhttp can parse (avatar urls are checked with it before loading). */
    fun isValidUrl(url: String): Boolean = url.toHttpUrlOrNull() != null

    /**
     * Scheme and host are case-insensitive, so they are compared lowercased; the rest as is.
     */
    fun areEqual(first: String, second: String): Boolean = normalize(first) == normalize(second)

    /**
     * Agrees with [areEqual]: URLs it finds equal hash the same.
     */
    fun hash(url: String): Int = normalize(url).hashCode()

    /**
     * For logs: the query and fragment are left out, as they may carry tokens or track ids.
     */
    fun describe(url: String): String {
        val uri = Uri.parse(url)
        return if (uri.isOpaque || uri.scheme == null) url else uri.buildUpon().clearQuery().fragment(null).build().toString()
    }

    /** The Uri of a url string, for the content resolver. */
    @JvmStatic
    fun toUri(url: String): Uri = Uri.parse(url)

    /** The value of the query parameter [name] of [url], or null. */
    fun getQueryParameter(url: String, name: String): String? = Uri.parse(url).getQueryParameter(name)

    /** The url string of [uri]. */
    @JvmStatic
    fun from(uri: Uri): String = uri.toString()

    private fun normalize(url: String): String {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return url
        if (uri.isOpaque) return url
        val builder = uri.buildUpon().scheme(scheme.lowercase())
        uri.encodedAuthority?.let { val at = it.lastIndexOf('@') + 1; builder.encodedAuthority(it.substring(0, at) + it.substring(at).lowercase()) }
        return builder.build().toString()
    }
}

/**
 * This string when it parses as an absolute URI, otherwise [default].
 */
fun String.toUriOrDefault(default: String = "about:blank"): String =
    try {
        if (java.net.URI(this).isAbsolute) this else default
    } catch (e: java.net.URISyntaxException) {
        default
    }

/**
 * A builder over this url, for adding path segments and query parameters; a string that is not an
 * http(s) url throws IllegalArgumentException.
 */
fun String.toUrlBuilder(): HttpUrl.Builder = toHttpUrl().newBuilder()
