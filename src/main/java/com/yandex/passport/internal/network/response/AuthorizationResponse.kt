package com.yandex.passport.internal.network.response

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.entities.UserInfo2

/**
 * A finished authorization: the account's master token and user info, a client token when the
 * backend issued one with it, and the track it was finished on.
 */
data class AuthorizationResponse(
    val masterToken: MasterToken,
    val userInfo: UserInfo2,
    val clientInfo: ClientInfo?,
    val trackId: String? = null,
)
