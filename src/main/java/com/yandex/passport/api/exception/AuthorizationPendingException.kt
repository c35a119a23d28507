package com.yandex.passport.api.exception

/**
 * The device code is not confirmed yet: ask again later.
 */
public class AuthorizationPendingException : PassportException()
