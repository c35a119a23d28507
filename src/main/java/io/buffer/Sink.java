/*
 * Contract for a byte destination that takes a Buffer and a byteCount. close and flush are
 * redeclared without the IOException that Closeable and Flushable allow, so callers need not catch
 * it.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable, AutoCloseable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
