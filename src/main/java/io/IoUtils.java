/*
 * Reads length-prefixed byte blocks from a stream. readBytesWithLength takes a two-byte big-endian
 * length from readUnsignedShort, then exactly that many bytes from readExactly; an early end of
 * stream raises EOFException.
 */
package io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public abstract class IoUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static byte[] readExactly(int size, InputStream input) throws IOException {
        // Zero or negative sizes return the shared EMPTY_BYTES without reading, so a zero length
        // prefix consumes only its two bytes.
        if (size < 1) {
            return EMPTY_BYTES;
        }
        byte[] data = new byte[size];
        // readNBytes blocks until size bytes are read or the stream ends, so a smaller count means
        // the stream ended early.
        if (size != input.readNBytes(data, 0, size)) {
            throw new EOFException();
        }
        return data;
    }

    // Reads two bytes as a big-endian unsigned 16-bit value.
    public static int readUnsignedShort(InputStream in) throws IOException {
        int b1 = in.read();
        int b2 = in.read();
        if (b2 < 0) {
            throw new EOFException();
        }
        // For the bytes 0x01 then 0x02 this gives (1 << 8) | 2 = 258, so results range from 0 to
        // 65535.
        return b2 | (b1 << 8);
    }

    public static byte[] readBytesWithLength(InputStream stream) throws IOException {
        int size = readUnsignedShort(stream);
        return readExactly(size, stream);
    }
}
