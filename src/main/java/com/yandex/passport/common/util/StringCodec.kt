package com.yandex.passport.common.util

/**
 * String helpers for values handed in by the host.
 */
object StringCodec {

    /** An empty string becomes null, so an unset value reads the same whether null or empty. */
    @JvmStatic
    fun normalize(value: String?): String? = value?.takeIf { it.isNotEmpty() }
}
