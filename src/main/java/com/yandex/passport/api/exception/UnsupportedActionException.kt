package com.yandex.passport.api.exception

/**
 * The result asks for an action this call does not support (its name is the message).
 */
public class UnsupportedActionException(action: String) : PassportException("Unsupported action: $action")
