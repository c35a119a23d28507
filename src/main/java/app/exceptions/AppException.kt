package app.exceptions

/**
 * Base type of the app's own exceptions.
 */
sealed class AppException(
    message: String?,
    cause: Throwable?,
) : Exception(message, cause)
