package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Exchanges an account's master token, with the rotation token the backend handed out for it, for
 * a new master token; the old one is retired by the backend.
 */
class MasterTokenRotationRequest internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend operator fun invoke(params: Params): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(
            params.environment, "rotation_token", params.clientId, params.clientSecret,
            listOf("master_token" to params.masterToken.value, "rotation_token" to params.rotationToken)
        )
    )

    data class Params(
        val environment: DataEnvironment,
        val clientId: String,
        val clientSecret: String,
        val masterToken: MasterToken,
        val rotationToken: String,
    )
}
