/*
 * Converts AuthorizationResultData into an AuthorizationResponse. The master token passes through
 * unchanged, user info goes through the injected UserInfoMapper, and the optional client info
 * becomes a ClientInfo whose value is the data's name, or stays null when absent.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.data.models.AuthorizationResultData
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.network.response.AuthorizationResponse

class AuthorizationResultMapper(
    private val userInfoMapper: UserInfoMapper
) {
    fun map(authorizationResultData: AuthorizationResultData): AuthorizationResponse =
        AuthorizationResponse(
            masterToken = authorizationResultData.masterToken,
            userInfo = userInfoMapper.toUserInfo(authorizationResultData.userInfo),
            clientInfo = authorizationResultData.clientInfo?.let { data ->
                ClientInfo(
                    value = data.name,
                    clientId = data.clientId
                )
            }
        )
}
