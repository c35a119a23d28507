package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the user info of the account whose master token [Params.masterToken] is, with what the
 * backend adds to it: the members of the account, an upgrade request, and a rotation token when it
 * wants the master token rotated. Errors: the backend's error codes (BackendErrorException).
 */
class GetUserInfoRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        BaseRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/user_info".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addHeader("If-None-Match", params.eTag)
            addQueryParameter("location_id", params.locationId.toString())
            addQueryParameter("language", params.language)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val masterToken: MasterToken,
        val environment: DataEnvironment,
        val locationId: Long,
        val language: String?,
        val eTag: String?,
    )

    @Serializable
    data class Result(
        @SerialName("user_info") val userInfoJson: UserInfoData,
        @SerialName("rotation_token") val rotationToken: String? = null,
        @SerialName("should_rotate_token") val shouldRotateToken: Boolean = false,
        @SerialName("upgrade_request") val upgradeRequest: CompleteStatusRequest.NetworkRequest? = null,
        /** The uids of the account's members. */
        val members: List<Long> = emptyList(),
    )
}
