package com.yandex.passport.api.exception

/**
 * A screen came back without a result that could be read.
 */
public class UnknownPassportException : PassportException()
