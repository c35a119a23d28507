package com.yandex.passport.common.exception

/**
 * No client token is stored, or the backend refused to issue one, for an account and client id.
 */
class ClientTokenNotFoundException : Exception()
