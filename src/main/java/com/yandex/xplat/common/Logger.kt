package com.yandex.xplat.common

/**
 * Receives the library's log lines; Log2 hands them to the registered default logger.
 */
interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun error(message: String)
}
