package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Exchanges the track of a QR sign-in link, once a signed-in user has accepted it, for a master
 * token of that user.
 */
class MasterTokenByTrackIdRequest internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend fun execute(params: Params): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(
            params.environment, "track", params.clientId, params.clientSecret,
            listOf("track_id" to params.trackId)
        )
    )

    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val clientId: String,
        val clientSecret: String,
    )
}
