package com.yandex.xplat.common

/**
 * Access to a file at the specified path, either as a file or as a folder.
 * See details to [FileSystem].
 *
 * @property directories container with base paths for files
 * @property path path to the current file or folder.
 */
open class FileStore internal constructor(
    val directories: Directories,
    val path: PathJoiner,
    private val implementation: FileSystem) {

    /**
     * Creates a directory at the given path unless an item already exists there.
     */
    open fun ensureDirectory(path: String): Promise<Unit> {
        // The flag from exists() is taken as isDirectory. When true, the path is left untouched
        // and the promise resolves with Unit. When false, a directory is created there.
        return exists(path).flatThen { isDirectory ->
            if (isDirectory) {
                Results.noop()
                PromiseFactory.resolve(Unit)
            } else {
                createItem(path, true)
            }
        }
    }

    /**
     * Checks whether a file or folder exists at the given path.
     */
    open fun exists(path: String): Promise<Boolean> {
        // Passes straight to the implementation. The promise carries its result.
        return implementation.exists2(path)
    }

    /**
     * Create a file/folder at the given path.
     */
    open fun createItem(path: String, isDirectory: Boolean): Promise<Unit> {
        // The boolean only chooses between a folder and a plain file (an empty one, written
        // without replacing an existing item).
        return if (isDirectory) implementation.createDirectory(path, CreateDirectoryParameters(true))
            else implementation.write(path, "", ContentEncodingConfig(false, TextEncoding.Utf8))
    }

    /**
     * Copy a file at the specified path to a given destination path.
     */
    open fun copyItem(source: String, destination: String, overwrite: Boolean, recursive: Boolean): Promise<Unit> {
        // overwrite and recursive are bundled unchanged into CopyItemOptions.
        return implementation.move(source, destination, MoveParameters(overwrite, recursive))
    }

    /**
     * Read data from the file at the given path
     *
     * @param encoding encoding which should be used to read data from the file. Defaults to utf-8
     * @param rangeStart optional start position of the range to read
     * @param rangeEnd optional end position of the range to read
     * @return String read from the file
     */
    open fun readAsString(path: String, encoding: TextEncoding = TextEncoding.Utf8, rangeStart: Long? = null, rangeEnd: Long? = null): Promise<String> {
        // Null bounds are passed on as null. Without a range, the file is read with the given
        // encoding, which defaults to Utf8.
        return implementation.read(path, EncodedRange(rangeStart, rangeEnd, encoding))
    }

    /**
     * Write String to the file at given path.
     *
     * @param contents content used to write to the file
     * @param encoding encoding of the contents string as well as data written to the file
     * @param atomically whether the data should be written atomically
     */
    open fun writeFile(path: String, contents: String, encoding: TextEncoding, atomically: Boolean): Promise<Unit> {
        // The same encoding is used both for reading the contents string and for the bytes
        // written. An existing file is replaced whatever atomically says.
        return implementation.write(path, contents, ContentEncodingConfig(true, encoding))
    }

}
