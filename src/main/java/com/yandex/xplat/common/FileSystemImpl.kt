/*
 * Implements FileSystem and Directories on Android with java.io.File, handing each private worker
 * to enqueue together with a named executor and a default queue to get a Promise. Every worker
 * catches Throwable and returns a Result2 holding either a value or a StorageException from
 * FileItemException.errors, so failures travel as data. Read and write pick a charset through
 * TextEncoding.toCharset.
 */
package com.yandex.xplat.common

import android.content.Context
import android.util.Base64
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets

class FileSystemImpl(context: Context) : FileSystem, Directories {
    override val filesDir: String = context.filesDir.absolutePath
    private val cacheDir: String = context.cacheDir.absolutePath
    private val executor = DelegatingExecutorService.createNamed("FileSystemExecutor")
    private val queue = DelegatingExecutorService.DefaultExecutorService()

    /**
     * Returns null when the parent of path is an existing directory or was just created. A
     * non-directory in the way or a failed mkdirs gives creationFailed, and a missing parent
     * without createDirs gives missing.
     */
    private fun ensureParentDir(path: String, createDirs: Boolean): StorageException? {
        val parentDir = File(path).parentFile
        try {
            if (parentDir.exists()) {
                if (!parentDir.isDirectory) {
                    return FileItemException.errors.creationFailed(parentDir.absolutePath)
                }
            } else if (createDirs) {
                if (!parentDir.mkdirs()) {
                    return FileItemException.errors.creationFailed(parentDir.absolutePath)
                }
            } else {
                return FileItemException.errors.missing(parentDir.absolutePath)
            }
        } catch (error: Throwable) {
            return FileItemException.errors.unexpectedError(parentDir.absolutePath, error)
        }
        return null
    }

    @Suppress("SwallowedException")
    private fun fileExists(path: String): Boolean {
        try {
            return File(path).exists()
        } catch (error: Throwable) {
            return false
        }
    }

    /**
     * Fails with alreadyExists if a file or directory is already at path. With recursive, mkdirs
     * also creates missing parents; otherwise mkdir fails when the parent is absent and
     * creationFailed is returned.
     */
    private fun createDir(path: String, parameters: CreateDirectoryParameters): Result2<Unit> {
        val file = File(path)
        try {
            val exists = file.exists()
            if (exists) {
                return Result2(null, FileItemException.errors.alreadyExists(path))
            }
            val ok = if (parameters.recursive) file.mkdirs() else file.mkdir()
            if (!ok) {
                return Result2(null, FileItemException.errors.creationFailed(path))
            }
            return Result2(Unit, null)
        } catch (error: Throwable) {
            return Result2(null, FileItemException.errors.unexpectedError(path, error))
        }
    }

    /**
     * Checks run in order: the source must exist, then the destination is cleared or rejected,
     * then the parent directory is made ready, and only then is the rename tried.
     */
    private fun moveFile(source: String, destination: String, parameters: MoveParameters): Result2<Unit> {
        val sourceFile = File(source)
        val destinationFile = File(destination)
        try {
            if (!sourceFile.exists()) {
                return Result2(null, FileItemException.errors.missing(source))
            }
            if (destinationFile.exists()) {
                // With overwrite, the old destination is deleted first; File.delete fails on a
                // non-empty directory, which is reported as creationFailed.
                if (parameters.overwrite) {
                    val ok = destinationFile.delete()
                    if (!ok) {
                        return Result2(null, FileItemException.errors.creationFailed(destination))
                    }
                } else {
                    return Result2(null, FileItemException.errors.alreadyExists(destination))
                }
            }
            val dirError = this.ensureParentDir(destination, parameters.createDirs)
            if (dirError != null) {
                return Result2(null, dirError)
            }

            // renameTo can fail, for example across file systems, so the fallback copies the whole
            // tree and then deletes the source. A failed delete returns creationFailed with both
            // copies left in place.
            val wasMoved = sourceFile.renameTo(destinationFile)

            if (!wasMoved) {
                val copied = sourceFile.copyRecursively(destinationFile)
                if (!copied) {
                    return Result2(null, FileItemException.errors.creationFailed(source))
                }
                val deleted = sourceFile.deleteRecursively()
                if (!deleted) {
                    return Result2(null, FileItemException.errors.creationFailed(source))
                }
            }

            return Result2(Unit, null)
        } catch (error: Throwable) {
            // Removes any partly copied destination; a cleanup error is ignored so the original
            // error is the one reported.
            try {
                destinationFile.deleteRecursively()
            } catch (error: Throwable) {
                // skip cleanup error
            }
            return Result2(null, FileItemException.errors.unexpectedError(destination, error))
        }
    }

    private fun readFile(path: String, parameters: EncodedRange): Result2<String> {
        val file = File(path)
        val encoding = parameters.encoding
        try {
            if (!file.exists()) {
                return Result2(null, FileItemException.errors.missing(path))
            }
            if (file.isDirectory) {
                return Result2(null, FileItemException.errors.unreadable(path))
            }
            var input: InputStream = FileInputStream(file)

            // rangeStart is a byte count to skip. The length given to LimitedInputStream is
            // rangeEnd minus rangeStart (0 when absent), so start 10 and end 25 pass 15.
            parameters.rangeStart?.let {
                input.skip(it)
            }

            parameters.rangeEnd?.let {
                input = LimitedInputStream(input, it - (parameters.rangeStart ?: 0L))
            }

            val result = when (encoding) {
                TextEncoding.Base64 -> {
                    // Base64 reads the whole range into memory through an 8 KiB buffer and encodes
                    // it as a single line, because of NO_WRAP.
                    val bufferedInput = input as? BufferedInputStream ?: BufferedInputStream(
                        input,
                        8 * 1024
                    )
                    val bytes = bufferedInput.use {
                        it.readBytes()
                    }
                    Base64.encodeToString(bytes, Base64.NO_WRAP)
                }

                else -> {
                    // toCharset returns null only for Base64, which the branch above handles, so
                    // UTF-8 is only a type fallback; use closes the reader and the file stream
                    // under it.
                    val charset = encoding.toCharset() ?: StandardCharsets.UTF_8
                    input
                        .reader(charset)
                        .buffered()
                        .use {
                            it.readText()
                        }
                }
            }
            return Result2(result, null)
        } catch (error: Throwable) {
            return Result2(null, FileItemException.errors.unexpectedError(path, error))
        }
    }

    /**
     * parameters.enabled permits replacing an existing regular file; an existing directory, or any
     * existing path when disabled, gives alreadyExists.
     */
    private fun writeFile(
        path: String,
        contents: String,
        parameters: ContentEncodingConfig
    ): Result2<Unit> {
        val file = File(path)
        val encoding = parameters.encoding
        try {
            if (file.exists()) {
                if (file.isFile && parameters.enabled) {
                    val ok = file.delete()
                    if (!ok) {
                        return Result2(null, FileItemException.errors.creationFailed(path))
                    }
                } else {
                    return Result2(null, FileItemException.errors.alreadyExists(path))
                }
            }
            when (encoding) {
                TextEncoding.Base64 -> {
                    // Decoding happens before the file is opened, so malformed Base64 throws into
                    // the catch below before anything is written.
                    val decoded = Base64.decode(contents, Base64.DEFAULT)
                    file
                        .outputStream()
                        .buffered()
                        .use {
                            it.write(decoded)
                        }
                }

                else -> {
                    val charset = encoding.toCharset() ?: StandardCharsets.UTF_8
                    // file.writer creates the file or truncates it; use flushes and closes the
                    // buffered writer.
                    file
                        .writer(charset)
                        .buffered()
                        .use {
                            it.write(contents)
                        }
                }
            }
            return Result2(Unit, null)
        } catch (error: Throwable) {
            return Result2(null, FileItemException.errors.unexpectedError(path, error))
        }
    }

    /**
     * Each public call only schedules its worker; the worker's Result2 is handed to enqueue, which
     * produces the promise.
     */
    override fun move(source: String, destination: String, parameters: MoveParameters): Promise<Unit> {
        return enqueue(executor, queue) {
            moveFile(source, destination, parameters)
        }
    }

    override fun write(path: String, contents: String, parameters: ContentEncodingConfig): Promise<Unit> {
        return enqueue(executor, queue) {
            writeFile(path, contents, parameters)
        }
    }

    override fun createDirectory(path: String, parameters: CreateDirectoryParameters): Promise<Unit> {
        return enqueue(executor, queue) {
            createDir(path, parameters)
        }
    }

    override fun read(path: String, parameters: EncodedRange): Promise<String> {
        return enqueue(executor, queue) {
            readFile(path, parameters)
        }
    }

    /**
     * Never builds an error Result2, because fileExists already turns exceptions into false.
     */
    override fun exists2(path: String): Promise<Boolean> {
        return enqueue(executor, queue) {
            Result2(fileExists(path), null)
        }
    }
}
