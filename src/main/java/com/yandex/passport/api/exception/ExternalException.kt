package com.yandex.passport.api.exception

/**
 * A failure that came from outside the SDK: the host, another app or the backend, told by a
 * message or an error code.
 */
public class ExternalException(message: String? = null, errorCode: String? = null) :
    PassportException(message ?: errorCode)
