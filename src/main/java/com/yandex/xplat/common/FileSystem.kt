package com.yandex.xplat.common

/**
 * File operations run off the caller's thread; each promise settles with the result or a
 * FileItemException.
 */
interface FileSystem {
    fun move(source: String, destination: String, parameters: MoveParameters): Promise<Unit>
    fun write(path: String, contents: String, parameters: ContentEncodingConfig): Promise<Unit>
    fun createDirectory(path: String, parameters: CreateDirectoryParameters): Promise<Unit>
    fun read(path: String, parameters: EncodedRange): Promise<String>
    fun exists2(path: String): Promise<Boolean>
}

/**
 * The base directories files live under.
 */
interface Directories {
    val filesDir: String
}

/** overwrite replaces an existing destination; createDirs creates missing parent directories. */
class MoveParameters(val overwrite: Boolean, val createDirs: Boolean)

/** recursive also creates missing parent directories. */
class CreateDirectoryParameters(val recursive: Boolean)

/**
 * Runs block on queue, one file operation at a time, and settles the promise on executor.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> enqueue(executor: DelegatingExecutorService, queue: DelegatingExecutorService, block: () -> Result2<T>): Promise<T> =
    PromiseFactory.create(executor.delegate) { done -> queue.execute { done(block() as Result2<Any?>) } } as Promise<T>
