package com.yandex.passport.common.exception

/**
 * The backend answered a request with an error.
 */
open class BackendException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
