/*
 * Parses a string with java.net.URI, then android Uri; any thrown error gives null.
 */
package com.yandex.xplat.common

import android.net.Uri
import java.net.URI

object UriParser {
    fun parse(value: String): UriLike? {
        return try {
            UriWrapper(Uri.parse(URI(value).toString()))
        } catch (t: Throwable) {
            null
        }
    }
}
