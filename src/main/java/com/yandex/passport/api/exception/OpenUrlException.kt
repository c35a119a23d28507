package com.yandex.passport.api.exception

/**
 * The result holds a URL for the host to open instead of the expected data.
 */
public class OpenUrlException(message: String) : PassportException(message)
