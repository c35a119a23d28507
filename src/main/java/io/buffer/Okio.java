/*
 * Static entry points that turn files, streams and sockets into Sink and Source objects and wrap
 * those objects for buffering. Every method forwards its arguments to JvmStreams or CoreStreams
 * and returns that result. The File, OutputStream, InputStream and Socket adapters, appendingSink,
 * sink$default and the getsockname check go to JvmStreams; blackholeSink and both buffer overloads
 * go to CoreStreams. No state is kept here, so calls may come in any order.
 */
package io.buffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Okio {
    public static final Sink sink(File file) {
        return JvmStreams.sink(file);
    }

    public static final Sink blackholeSink() {
        return CoreStreams.blackholeSink();
    }

    /**
     * The overload is chosen by the argument's static type: a Sink gives a BufferedSink, and a
     * Source, in the next method, gives a BufferedSource.
     */
    public static final BufferedSink buffer(Sink sink) {
        return CoreStreams.buffer(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return CoreStreams.buffer(source);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError){
        return JvmStreams.isAndroidGetsocknameError(assertionError);
    }

    public static final Sink appendingSink(File file, boolean append) {
        return JvmStreams.appendingSink(file, append);
    }

    public static final Sink sink(OutputStream outputStream) {
        return JvmStreams.sink(outputStream);
    }

    /**
     * Unlike the File and stream overloads, both Socket overloads declare the checked IOException,
     * so callers must handle it.
     */
    public static final Sink sink(Socket socket) throws IOException {
        return JvmStreams.sink(socket);
    }

    // Kotlin default-arguments bridge
    public static Sink sink$default(File file, boolean append, int mask, Object marker) {
        return JvmStreams.sink$default(file, append, mask, marker);
    }

    public static final Source source(File file) {
        return JvmStreams.source(file);
    }

    public static final Source source(InputStream inputStream) {
        return JvmStreams.source(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return JvmStreams.source(socket);
    }

}
