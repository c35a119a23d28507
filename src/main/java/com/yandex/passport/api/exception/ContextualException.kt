package com.yandex.passport.api.exception

/**
 * An internal failure carried to the host with a message that says where it happened.
 */
public class ContextualException(message: String? = null, causeException: Throwable? = null) :
    PassportException(message ?: causeException?.message, causeException) {

    public constructor(causeException: Throwable) : this(null, causeException)
}
