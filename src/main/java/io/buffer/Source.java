/*
 * Contract for a byte source that reads into a Buffer given a byteCount and returns a long; close
 * drops IOException.
 */
package io.buffer;

import java.io.Closeable;

public interface Source extends Closeable, AutoCloseable {
    @Override
    void close();

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
