package com.yandex.passport.common.logger

/**
 * Logs the errors a screen recovers from (a bad launch bundle...): callers check [isEnabled]
 * first; output goes through [Logger] at the error level.
 */
object ErrorLogger {

    @JvmStatic
    fun isEnabled(): Boolean = Logger.isEnabled

    @JvmStatic
    fun log(message: String, throwable: Throwable) = Logger.log(LogLevel.ERROR, null, message, throwable)
}
