package com.yandex.passport.api.exception

/**
 * The token the call relies on is not valid any more.
 */
public class InvalidTokenException : PassportException()
