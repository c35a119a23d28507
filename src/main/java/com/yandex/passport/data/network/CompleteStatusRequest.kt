/*
 * Sends the stash version, language and last skip time to 1/account/complete_status, with the
 * master token as an OAuth header, and decodes the upgrade flags into NetworkRequest.
 * GetUserInfoRequest reads the same NetworkRequest type from its upgrade_request field, so any
 * change to its serial names affects both replies.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.time.Clock
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks the backend whether the account of [Params.masterToken] has to complete its registration
 * (the account upgrade), and whether the user may put that off.
 */
class CompleteStatusRequest internal constructor(dependencies: BackendCallDependencies) {

    /**
     * NetworkRequest is the reply type here, not a request. Every flag defaults to false, so a
     * flag the reply leaves out reads as false.
     */
    private val call = BackendCall(dependencies, NetworkRequest.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/account/complete_status".split('/').forEach { addPathSegment(it) }
            // A token value abc gives the header OAuth abc. A null value passes a null header
            // value to the builder.
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addFormField("stash_version", params.stashVersion.toString())
            addFormField("language", params.language)
            // The timestamp is sent as the seconds of lastSkipTimestamp, in decimal text.
            addFormField("last_skip_ts", params.lastSkipTimestamp.seconds.toString())
        }.build()
    }

    suspend fun execute(params: Params): Result<NetworkRequest> = call.call(params)

    data class Params(
        val masterToken: MasterToken,
        val environment: DataEnvironment,
        val stashVersion: Long,
        val language: String,
        val lastSkipTimestamp: Clock,
    )

    /** The backend's answer: the upgrade is required, advised, not needed, or may be skipped. */
    @Serializable
    data class NetworkRequest(
        @SerialName("is_required") val isRequired: Boolean = false,
        @SerialName("is_needed") val isNeeded: Boolean = false,
        @SerialName("is_complete") val isComplete: Boolean = false,
        @SerialName("is_not_needed") val isNotNeeded: Boolean = false,
        @SerialName("is_skippable") val isSkippable: Boolean = false,
    )
}
