package com.yandex.passport.api.exception

/**
 * Authorization by cookie failed for a reason the login screen can deal with.
 */
public class AuthorizeByCookieException : PassportException()
