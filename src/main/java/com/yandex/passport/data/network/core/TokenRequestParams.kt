package com.yandex.passport.data.network.core

/**
 * Params of a request made for an account with its master token.
 */
internal interface TokenRequestParams {
    val uid: Long
}
