package com.yandex.passport.api.exception

/**
 * The account is of a kind this call does not serve (lite or social accounts have no cookies).
 */
public class UnsupportedAccountException : PassportException()
