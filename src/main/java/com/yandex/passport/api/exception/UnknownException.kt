package com.yandex.passport.api.exception

/**
 * A failure nothing tells more about (no result, an unknown backend error).
 */
public class UnknownException : PassportException()
