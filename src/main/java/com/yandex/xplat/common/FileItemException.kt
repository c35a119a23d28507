package com.yandex.xplat.common

open class FileItemException(message: String, cause: Throwable? = null) : StorageException(message, cause) {

    companion object Errors {
        /** Callers reach these factories as FileItemException.errors too. */
        val errors: Errors get() = Errors

        /**
         * The factories return the StorageException type so callers can pass them wherever a plain error is
         * expected.
         */
        fun alreadyExists(path: String): StorageException {
            return FileItemException("File item already exists at destination path: '$path'")
        }

        fun unreadable(path: String): StorageException {
            return FileItemException("File item at path could not be read: '$path'")
        }

        fun creationFailed(path: String): StorageException {
            return FileItemException("File item could not be created at path: '$path'")
        }

        fun missing(path: String): StorageException {
            return FileItemException("File item is missing at path: '$path'")
        }

        /**
         * This is the only factory that keeps an underlying cause. The others build errors with no
         * cause.
         */
        fun unexpectedError(path: String, cause: Throwable? = null): StorageException {
            return FileItemException("Received unexpected error when accessing file item at path: '$path'", cause)
        }
    }

}
