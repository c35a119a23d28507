/*
 * Provides two byte-array helpers: lowercase hex encoding and SHA-1 hashing through the platform
 * MessageDigest.
 */
package com.yandex.pulse.metrics

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object DigestUtil {
    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun toHex(data: ByteArray): String {
        val hex = CharArray(data.size * 2)
        var i = 0
        for (b in data) {
            // The mask undoes sign extension: byte 0xAB is -85 as an Int, shr 4 gives -6, and
            // masking with 0xF leaves 10, so 'a' is written, then -85 and 0xF gives 11, so 'b'.
            hex[i++] = HEX_DIGITS[(b.toInt() shr 4) and 0xF]
            hex[i++] = HEX_DIGITS[b.toInt() and 0xF]
        }
        return String(hex)
    }

    @JvmStatic
    fun sha1(data: ByteArray): ByteArray {
        return try {
            val digester = MessageDigest.getInstance("SHA-1")
            digester.digest(data)
        } catch (e: NoSuchAlgorithmException) {
            // A missing SHA-1 provider surfaces as an unchecked exception instead of a checked
            // one.
            throw IllegalStateException(e)
        }
    }
}
