package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Asks the backend whether the user of [Params.masterToken] has to confirm an action (the user
 * action challenge): "passed", "denied", or "needed" with the url of the page that confirms it.
 */
class UserActionStateRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/user_action/state".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken.value?.let { "OAuth $it" })
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val masterToken: MasterToken,
    )

    @Serializable
    data class Result(val state: String, val url: String? = null)
}
