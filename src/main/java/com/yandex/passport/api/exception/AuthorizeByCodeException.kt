package com.yandex.passport.api.exception

/**
 * Authorization by code failed for a reason the login screen can deal with.
 */
public class AuthorizeByCodeException : PassportException()
