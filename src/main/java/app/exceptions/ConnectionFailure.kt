package app.exceptions

/** The request could not reach the service (no connection, timeout); the cause says why. */
class ConnectionFailure(
    message: String?,
    cause: Throwable?,
) : AppException(message, cause)
