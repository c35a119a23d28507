package com.yandex.passport.common.logger

import com.yandex.passport.api.Logger2

/**
 * The SDK's one logger: callers check [isEnabled] before building a message; output goes to the
 * [Logger2] the host set, none by default.
 */
object Logger {
    private const val TAG = "Passport"

    @Volatile
    var output: Logger2? = null

    @JvmStatic
    val isEnabled: Boolean
        get() = output?.isEnabled == true

    @JvmStatic
    @JvmOverloads
    fun log(level: LogLevel, tag: String? = null, message: String, throwable: Throwable? = null) {
        val out = output?.takeIf { it.isEnabled } ?: return
        if (throwable == null) {
            out.logMessage(level, tag ?: TAG, message)
        } else {
            out.logWithThrowable(level, tag ?: TAG, message, throwable)
        }
    }

    @JvmStatic
    fun log(message: String) = log(LogLevel.DEBUG, null, message)

    @JvmStatic
    fun logError(throwable: Throwable) = log(LogLevel.ERROR, null, throwable.message ?: "", throwable)
}
