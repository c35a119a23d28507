package com.yandex.passport.api.exception

/**
 * The backend refuses further attempts for now.
 */
public class TooManyAttemptsException : PassportException()
