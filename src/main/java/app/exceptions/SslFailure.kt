package app.exceptions

/** The secure connection to the service failed (handshake, certificate); the cause says why. */
class SslFailure(
    message: String?,
    cause: Throwable?,
) : AppException(message, cause)
