package com.yandex.passport.api.exception

/**
 * A screen result could not be read; the list holds what went wrong.
 */
public class ParseResultException(message: String, errors: List<String>) : PassportException(message)
