package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Exchanges a sign-in track that a signed-in user opened for a master token of that user on this
 * device (the sign-in is forwarded along the track).
 */
class MasterTokenForwardByTrackRequest internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend fun execute(params: Params): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(
            params.environment, "track_forward", params.clientId, params.clientSecret,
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
