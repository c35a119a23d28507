package com.yandex.pulse.metrics

import java.security.MessageDigest

/**
 * Hashes of metric names: the first eight bytes of the name's MD5, big-endian. A histogram's id
 * and the name hash in its report are the same value.
 */
object HashUtil {
    @JvmStatic
    fun hash(name: String): Long {
        val digest = MessageDigest.getInstance("MD5").digest(name.toByteArray(Charsets.UTF_8))
        var result = 0L
        for (i in 0 until 8) {
            result = (result shl 8) or (digest[i].toLong() and 0xFF)
        }
        return result
    }
}
