package com.yandex.passport.api.exception

/**
 * Authorization by link failed; [authData] is what the link authorization reported.
 */
public class LinkAuthException(authData: String) : PassportException(authData)
