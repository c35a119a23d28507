package com.yandex.passport.data.exceptions

/**
 * A token endpoint answered with an OAuth error (e.g. "invalid_grant") instead of a token.
 */
class TokenResponseException(message: String) : Exception(message)
