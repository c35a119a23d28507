package com.yandex.xplat.common

/**
 * Where rejections that no handler takes are reported: the default logs them.
 */
object ErrorReporting {
    fun defaultReporter(): (StorageException) -> Unit = { error -> Log2.info("Unhandled promise rejection: ${error.message}") }
}
