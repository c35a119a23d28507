/*
 * Reads a response body fully into memory and closes the original, so the body can be read again
 * and again.
 */
package app.network2

import okio.Buffer
import okio.BufferedSource
import okhttp3.MediaType
import okhttp3.ResponseBody

internal class BufferedResponseBody(originalBody: ResponseBody) : ResponseBody() {

    private val buffer: Buffer = Buffer()
    private val contentType: MediaType? = originalBody.contentType()
    /**
     * Reading drains and closes the original body, so the byte count it returns is the real
     * length.
     */
    private val bodyLength: Long = originalBody.use { it.source().readAll(this@BufferedResponseBody.buffer) }

    override fun contentLength(): Long {
        return this.bodyLength
    }

    override fun contentType(): MediaType? {
        return this.contentType
    }

    override fun source(): BufferedSource {
        // Each call returns a fresh copy, so reading one source leaves the shared buffer full for
        // later reads.
        return this.buffer.clone()
    }
}
