package com.yandex.passport.internal.link_auth

import com.yandex.passport.api.exception.ErrorCode

/**
 * A link sign-in stopped before asking the backend: [errorCode] says which attempt limit is used up.
 */
class LinkAuthException(val errorCode: ErrorCode) : Exception(errorCode.name)
