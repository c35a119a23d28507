/*
 * Reads the response and closes it, throwing IOException when it has no body.
 */
package com.yandex.passport.common.network

import okhttp3.Response
import java.io.IOException

internal fun Response.readBody(): String {
    return use { it.body?.string() } ?: throw IOException("empty response body")
}
