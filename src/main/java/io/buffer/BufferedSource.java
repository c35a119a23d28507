/*
 * Contract for a buffered byte source layered on Source and ReadableByteChannel. Typed readers
 * take bytes, integers, numbers and text off the front, while peek, indexOf, indexOfByte,
 * rangeEquals, request and exhausted inspect what is available. buffer() and getBuffer() both
 * expose the underlying Buffer.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    Buffer getBuffer();

    boolean exhausted();

    BufferedSource peek();

    InputStream inputStream();

    ByteString readByteString(long byteCount);

    long indexOf(ByteString bytes);

    /**
     * indexOfByte searches only between fromIndex and toIndex, whereas indexOf(ByteString) takes
     * no bounds.
     */
    long indexOfByte(byte value, long fromIndex, long toIndex);

    byte readByte();

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    /**
     * The throws clauses differ. readDecimalLong, both readFully overloads,
     * readHexadecimalUnsignedLong, readLong, readLongLe, readShort and readShortLe declare the
     * checked EOFException, so callers must catch or rethrow it; readByte, readInt and readIntLe
     * declare none.
     */
    long readDecimalLong() throws EOFException;

    void readFully(Buffer sink, long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt();

    int readIntLe();

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readUtf8(long byteCount);

    String readUtf8Line(long limit);

    String readUtf8LineStrict();

    String readUtf8();

    String readString(Charset charset);

    boolean request(long byteCount);

    void require(long byteCount);

    /**
     * select is overloaded: the Options form returns an int, while the single-ByteString form
     * returns a long.
     */
    int select(Options options);

    long select(ByteString bytes);

    void skip(long byteCount);

    long readAll(Sink sink);

    boolean rangeEquals(long offset, ByteString bytes);
}
