package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * The account of [Params.masterToken] accepts the device that shows [Params.userCode]; that device
 * then gets its own master token of the account.
 */
class AcceptDeviceAuthorizationRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/device/accept".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
            addFormField("user_code", params.userCode)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Unit> = call.call(params).map { }

    data class Params(val environment: DataEnvironment, val masterToken: MasterToken, val userCode: String)

    /** The reply carries nothing but its status. */
    @Serializable
    class Result
}
