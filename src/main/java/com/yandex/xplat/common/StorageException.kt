/*
 * Unchecked base error for storage failures, with a required message and an optional cause.
 */
package com.yandex.xplat.common

open class StorageException(override val message: String, cause: Throwable? = null) : RuntimeException(message, cause)
