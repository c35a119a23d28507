package com.yandex.passport.common.url

import android.net.Uri
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object UrlUtils {

    /** The url string of [uri]. */
    @JvmStatic
    fun from(uri: Uri): String = uri.toString()
}

/**
 * A builder over this url, for adding path segments and query parameters; a string that is not an
 * http(s) url throws IllegalArgumentException.
 */
fun String.toUrlBuilder(): HttpUrl.Builder = toHttpUrl().newBuilder()
