/*
 * Compresses a byte array into gzip format in memory and returns null when writing fails.
 * closeQuietly closes a stream and discards any IOException from closing.
 */
package com.yandex.pulse.metrics

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.util.zip.GZIPOutputStream

internal object Gzip {

    @JvmStatic
    fun gzip(input: ByteArray): ByteArray? {
        val output = ByteArrayOutputStream()
        var gzipOutputStream: GZIPOutputStream? = null
        try {
            gzipOutputStream = GZIPOutputStream(output)
            gzipOutputStream.write(input)
        } catch (e: IOException) {
            return null
        } finally {
            // Closing the gzip stream finishes the compressed data, so the buffer is read only
            // after this finally block has run.
            closeQuietly(gzipOutputStream)
        }
        return output.toByteArray()
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                // Ignore
            }

        }
    }

}
