/*
 * Posts the magic link id and the from value to 1/track/magic and decodes the reply into Result.
 * It then repacks the state and track id into NetworkRequest.NetworkResult, which is the type
 * callers get.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.NetworkRequest.NetworkResult
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks the backend for the sign-in track of a magic link ([Params.magicId]) and the state it is
 * in.
 */
class GetTrackFromMagicRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/track/magic".split('/').forEach { addPathSegment(it) }
            addFormField("magic_id", params.magicId)
            addFormField("from", params.from)
        }.build()
    }

    /**
     * The mapping runs only on success; a failure passes through with the same exception.
     */
    suspend fun execute(params: Params): kotlin.Result<NetworkResult> =
        call.call(params).map { NetworkResult(state = it.state, trackId = it.trackId) }

    data class Params(
        val environment: DataEnvironment,
        val magicId: String,
        val from: String,
    )

    /**
     * track_id is optional: a reply without it gives a null trackId, which NetworkResult keeps as
     * null.
     */
    @Serializable
    data class Result(val state: String, @SerialName("track_id") val trackId: String? = null)
}
