package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Exchanges a one-time authorization code (with its PKCE verifier, if the code was asked for with
 * one) for a master token of the client pair given.
 */
class MasterTokenByCodeRequest internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend operator fun invoke(params: Params): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(
            params.environment, "authorization_code", params.clientId, params.clientSecret,
            listOf("code" to params.code, "code_verifier" to params.codeVerifier)
        )
    )

    data class Params(
        val environment: DataEnvironment,
        val clientId: String,
        val clientSecret: String,
        val code: String,
        val codeVerifier: String?,
    )
}
