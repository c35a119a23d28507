/*
 * Defines a response body whose subclasses supply a content type, a declared length and a
 * BufferedSource, and bytes(), string() and byteStream() all read from that source. The companion
 * wraps a source or a byte array in an anonymous body whose source() returns the same object on
 * every call. The content can therefore be read only once, and bytes() and string() close the
 * source when they finish.
 */
package net.jalvovia.core

import io.buffer.Buffer
import io.buffer.BufferedSource
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.text.Charsets.UTF_8
import net.jalvovia.util.closeQuietly
import net.jalvovia.util.readBomAsCharset

abstract class ResponseBody : Closeable {

    abstract fun contentType(): MediaType?

    abstract fun contentLength(): Long

    private fun charset(): Charset = contentType()?.charset(UTF_8) ?: UTF_8

    abstract fun source(): BufferedSource

    fun byteStream(): InputStream = source().inputStream()

    @Throws(IOException::class)
    fun bytes(): ByteArray {
        val contentLength = contentLength()
        // A length of -1 (unknown) passes this check, while anything above Int.MAX_VALUE cannot
        // fit in one ByteArray.
        if (contentLength > Int.MAX_VALUE) {
            throw IOException("Cannot buffer entire body for content length: $contentLength")
        }

        val bytes = source().use { it.readByteArray() }
        val bytesLength = bytes.size
        // A length of -1 skips this check; a declared length of 10 with 8 bytes read throws.
        if (contentLength != -1L && contentLength != bytesLength.toLong()) {
            throw IOException("Content-Length ($contentLength) and stream length ($bytesLength) disagree")
        }
        return bytes
    }

    fun string(): String =
        source().use { it.readString(it.readBomAsCharset(charset())) }

    override fun close() = source().closeQuietly()

    companion object {
        /**
         * Returns a new response body that transmits [content]. If [contentType] is non-null and
         * lacks a charset, this will use UTF-8.
         */
        @JvmStatic
        fun create(contentType: MediaType?, contentLength: Long, content: BufferedSource): ResponseBody =
            content.createFromSource(contentType, contentLength)

        fun BufferedSource.createFromSource(
            contentType: MediaType?,
            length: Long
        ): ResponseBody = object : ResponseBody() {
            override fun contentType(): MediaType? = contentType

            override fun contentLength(): Long = length

            override fun source(): BufferedSource = this@createFromSource
        }

        // The length is the array size, so the first bytes() call on this body passes its length
        // check.
        fun ByteArray.createFromBytes(
            contentType: MediaType? = null
        ): ResponseBody =
            Buffer().write(this).createFromSource(contentType, size.toLong())
    }
}
