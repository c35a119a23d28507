/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as URL-safe Base64. The
 * hash function delegates its encoding step to encodeBase64, which can also be used on its own for
 * any byte array.
 */
package com.yandex.passport.legacy

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * SHA-256 digest encoded as URL-safe Base64 without padding or line wraps.
 */
object Sha256Base64Hasher {

    private const val ALGORITHM = "SHA-256"
    /**
     * Charset name looked up at call time through Charset.forName.
     */
    private const val CHARSET = "utf8"

    @JvmStatic
    fun sha256Base64(source: String): String {
        try {
            val messageDigest = MessageDigest.getInstance(ALGORITHM)
            val charset = Charset.forName(CHARSET)
            val bytes = source.toByteArray(charset)
            val digested = messageDigest.digest(bytes)
            return encodeBase64(digested)
        } catch (e: UnsupportedEncodingException) {
            // Checked exceptions are rethrown unchecked, so Java callers need no try block.
            throw RuntimeException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    fun encodeBase64(byteArray: ByteArray): String {
        // A 32-byte digest encodes to 43 characters: 30 bytes give 40 characters, and the last 2
        // bytes give 3 with no "=" padding. URL_SAFE uses '-' and '_' in place of '+' and '/'.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
    }
}
