package com.yandex.passport.common.util

/**
 * String helpers for values handed in by the host.
 */
object StringCodec {

    /** An empty string becomes null, so an unset value reads the same whether null or empty. */
    @JvmStatic
    fun normalize(value: String?): String? = value?.takeIf { it.isNotEmpty() }

    /** A value as stored in a timed string: URL-safe Base64 of its UTF-8 bytes; null stays empty. */
    @JvmStatic
    fun encode(value: String?): String =
        value?.let { java.util.Base64.getUrlEncoder().encodeToString(it.toByteArray()) }.orEmpty()

    /** Reverses [encode]; an empty or unreadable value is null. */
    @JvmStatic
    fun decode(value: String): String? =
        value.takeIf { it.isNotEmpty() }?.let { runCatching { String(java.util.Base64.getUrlDecoder().decode(it)) }.getOrNull() }
}
