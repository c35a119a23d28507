package com.yandex.passport.api.exception

/**
 * Base of the exceptions the SDK hands to the host.
 */
public open class PassportException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
