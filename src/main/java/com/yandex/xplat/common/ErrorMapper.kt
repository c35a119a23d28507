package com.yandex.xplat.common

/**
 * Turns whatever a handler threw into the error type promises carry.
 */
object ErrorMapper {
    fun map(error: Throwable): StorageException =
        error as? StorageException ?: StorageException(error.message ?: error.toString(), error)
}
