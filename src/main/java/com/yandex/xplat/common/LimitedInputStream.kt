package com.yandex.xplat.common

import java.io.IOException
import java.io.InputStream

/**
 * This class wraps an input stream, and limits the maximum number of bytes which can be read
 * from the stream.
 */
class LimitedInputStream(private val inner: InputStream, private val limit: Long) : InputStream() {
    /**
     * Bytes consumed from inner through read or skip. markPosition stays -1 until mark is called.
     */
    private var position: Long = 0
    private var markPosition: Long = -1

    @Throws(IOException::class)
    override fun read(): Int {
        if (isLimitReached) {
            return -1
        }
        val result = inner.read()
        position++
        return result
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        if (isLimitReached) {
            return -1
        }
        // The request is clipped to the bytes left before the limit. With limit 10, position 8 and
        // length 100, at most 2 bytes are requested.
        val bytesRead = inner.read(
            b, offset, (if (isLimited) minOf(length.toLong(), limit - position).toInt() else length).toInt()
        )
        if (bytesRead == -1) {
            return -1
        }
        // Only bytes actually returned by inner are counted, so a short read leaves room for later
        // reads.
        position += bytesRead.toLong()
        return bytesRead
    }

    /**
     * Checks if the stream position has reached the limit. This can be used to determine if an
     * EOF has been encountered due to the limit being reached.
     *
     * @return True if the limit has been reached, otherwise false is returned.
     */
    private val isLimitReached: Boolean
        get() = 0 <= limit && limit <= position

    /**
     * Checks if the stream is limited. If this instance was created with a limit of [java.lang.Long.MAX_VALUE]
     * then the stream is not limited.
     *
     * @return True if the stream is limited, otherwise false.
     */
    private val isLimited: Boolean
        get() = limit != Long.MAX_VALUE

    @Throws(IOException::class)
    override fun available(): Int {
        // Reports 0 once the limit is reached, even if inner still has data.
        return if (isLimitReached) {
            0
        } else inner.available()
    }

    @Throws(IOException::class)
    override fun close() {
        inner.close()
    }

    @Synchronized
    override fun mark(readLimit: Int) {
        // The current position is recorded alongside the inner mark so that reset can rewind the
        // counter together with the stream.
        inner.mark(readLimit)
        markPosition = position
    }

    override fun markSupported(): Boolean {
        return inner.markSupported()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun reset() {
        inner.reset()
        position = markPosition
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // The skip count is clipped the same way as reads, and only the bytes inner reports as
        // skipped are added to position.
        val bytesSkipped = inner.skip(if (isLimited) minOf(n, limit - position) else n)
        position += bytesSkipped
        return bytesSkipped
    }

    override fun toString(): String {
        return inner.toString()
    }
}
