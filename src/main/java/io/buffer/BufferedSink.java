/*
 * Contract for a sink that collects writes in a Buffer and offers typed writers for raw bytes,
 * ByteStrings, integers, decimal text and UTF-8. Each writer returns BufferedSink so that calls
 * can chain; emit, emitCompleteSegments and flush are the calls for pushing buffered data onward,
 * and writeAll drains a Source and returns a long.
 */
package io.buffer;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    OutputStream outputStream();

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    @Override // io.buffer.Sink
    void flush();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    /**
     * This overload takes a start offset plus a byteCount, while writeUtf8Range below takes begin
     * and end indexes; mixing up the two conventions shifts or cuts the written range.
     */
    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeLong(long value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);
}
