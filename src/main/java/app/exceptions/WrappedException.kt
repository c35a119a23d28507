/*
 * Wraps an optional throwable as an app exception with a message.
 */
package app.exceptions

class WrappedException(
    message: String?,
    throwable: Throwable? = null,
) : AppException(message, throwable)
