package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Exchanges a device code, once a signed-in user has accepted it, for a master token of the user;
 * before that the backend answers "authorization_pending".
 */
class MasterTokenByDeviceCodeRequest internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend operator fun invoke(params: Params): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(
            params.environment, "device_code", params.clientId, params.clientSecret,
            listOf("code" to params.deviceCode)
        )
    )

    data class Params(
        val environment: DataEnvironment,
        val deviceCode: String,
        val clientId: String,
        val clientSecret: String,
    )
}
