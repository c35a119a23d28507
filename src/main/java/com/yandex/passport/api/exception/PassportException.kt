package com.yandex.passport.api.exception

/**
 * Base of the exceptions the SDK hands to the host.
 */
public open class PassportException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /** A failure told by its [ErrorCode]; the code's name is the message. */
    public constructor(errorCode: ErrorCode) : this(errorCode.name)
}
