package com.yandex.passport.api.exception

/**
 * A failure whose message is meant to be shown to the user as it is.
 */
public class LocalizedMessageException(message: String) : PassportException(message)
