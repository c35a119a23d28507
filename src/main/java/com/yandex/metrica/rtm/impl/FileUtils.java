/*
 * Reads and writes whole files as UTF-8 text while holding a channel lock: an exclusive lock for
 * writing and a shared lock for reading, so cooperating processes that also lock the file do not
 * interleave a write with a read. Every failure is swallowed, so the writer then leaves the file
 * in whatever state it reached and the reader returns null. In both paths the lock is released
 * before the stream is closed, inside finally blocks.
 */
package com.yandex.metrica.rtm.impl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileUtils {

    /**
     * Accepts null and ignores any error thrown by close.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Opening the FileOutputStream truncates the file before the exclusive lock is taken. The
     * buffer is sized exactly to the encoded bytes, and flip() sets the limit to that length so
     * write sends only those bytes. force(true) flushes content and metadata to storage before the
     * lock is released.
     */
    public static void writeStringToFile(String data, File file) {
        FileLock fileLock = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            FileChannel fileChannel = fileOutputStream.getChannel();
            fileLock = fileChannel.lock();
            byte[] bytes = data.getBytes("UTF-8");
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
            buffer.put(bytes);
            buffer.flip();
            fileChannel.write(buffer);
            fileChannel.force(true);
        } catch (Throwable throwable) {

        } finally {
            releaseQuietly(fileLock);
            closeQuietly(fileOutputStream);
        }
    }

    public static void releaseQuietly(FileLock fileLock) {
        try {
            // isValid skips a lock that was already released or whose channel has closed.
            if (null != fileLock && fileLock.isValid()) {
                fileLock.release();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Locks the whole range, 0 to Long.MAX_VALUE, in shared mode, and sizes the buffer from
     * file.length() at read time, then reads once. An empty file gives "", while a file that
     * cannot be opened or decoded gives null.
     */
    public static String readFileToString(File file) {
        String result = null;
        RandomAccessFile randomAccessFile = null;
        FileLock fileLock = null;
        byte[] data = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            FileChannel channel = randomAccessFile.getChannel();
            fileLock = channel.lock(0, Long.MAX_VALUE, true);
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) file.length());
            channel.read(byteBuffer);
            byteBuffer.flip();
            data = byteBuffer.array();
        } catch (Throwable e) {
        } finally {
            releaseQuietly(fileLock);
            closeQuietly(randomAccessFile);
        }

        if (null != data) {
            try {
                result = new String(data, "UTF-8");
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
