/*
 * Keeps a process-wide map of named loggers. The debug, info and error helpers write only to the
 * logger registered under the default name, and do nothing while no logger is registered there.
 */
package com.yandex.xplat.common

class Log2 {
    companion object {
        private val defaultName = "default"
        private val loggers = mutableMapOf<String, Logger>()

        val logger: Logger?
            get() {
                return loggers[defaultName]
            }

        fun debug(message: String) {
            logger?.debug(message)
        }

        fun info(message: String) {
            logger?.info(message)
        }

        fun error(message: String) {
            logger?.error(message)
        }

        fun setLogger(logger: Logger) {
            registerLogger(defaultName, logger)
        }

        fun registerLogger(name: String, value: Logger) {
            loggers.putAndReturn(name, value)
        }
    }
}
