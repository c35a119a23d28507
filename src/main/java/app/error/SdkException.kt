package app.error

/**
 * Open so SDK errors can subclass it; message and cause are optional.
 */
internal open class SdkException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
