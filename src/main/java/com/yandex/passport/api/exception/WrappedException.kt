package com.yandex.passport.api.exception

/**
 * An internal failure (I/O, parsing, backend) handed to the host as its cause.
 */
public class WrappedException(cause: Throwable) : PassportException(cause.message, cause)
