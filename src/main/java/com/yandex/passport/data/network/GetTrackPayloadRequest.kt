/*
 * Posts the track id and the account's last update time to 1/track/payload, with the master token
 * as an OAuth Authorization header. execute returns the decoded Result unchanged.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Reads the payload (key to value) a backend track carries, for the account of [Params.token].
 */
class GetTrackPayloadRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/track/payload".split('/').forEach { addPathSegment(it) }
            // A null MasterToken.value passes a null header value instead of a token.
            addHeader("Authorization", params.token.value?.let { "OAuth $it" })
            addFormField("track_id", params.trackId)
            // lastUpdatedMs goes out as decimal text, so 42 becomes "42".
            addFormField("account_updated_ms", params.lastUpdatedMs.toString())
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val lastUpdatedMs: Long,
        val trackId: String,
        val token: MasterToken,
    )

    /**
     * A reply without payload decodes to an empty map.
     */
    @Serializable
    data class Result(val payload: Map<String, String> = emptyMap())
}
