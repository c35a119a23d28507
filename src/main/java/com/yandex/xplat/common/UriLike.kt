package com.yandex.xplat.common

/**
 * A parsed URI, given back as text.
 */
interface UriLike {
    fun asString(): String
}
