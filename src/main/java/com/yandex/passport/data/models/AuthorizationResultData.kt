package com.yandex.passport.data.models

import com.yandex.passport.common.account.MasterToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A finished authorization as the backend's reply carries it: the master token ("x_token"), the
 * account's user info, and the client token issued with it when the call asked for one.
 */
@Serializable
data class AuthorizationResultData(
    @SerialName("x_token") val xToken: String,
    @SerialName("user_info") val userInfo: UserInfoData,
    @SerialName("client_info") val clientInfo: ClientInfoData? = null,
) {
    val masterToken: MasterToken get() = MasterToken.create(xToken)

    /** A client token ([name], the token's value) and the client id it was issued to. */
    @Serializable
    data class ClientInfoData(
        @SerialName("access_token") val name: String,
        @SerialName("client_id") val clientId: String,
    )
}
