package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Turns off a phone-only ("phonish") account on the backend, for the account of the master token.
 */
class DisablePhonishRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, params.uid).baseUrl).apply {
            "1/account/phonish/disable".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken?.let { "OAuth $it" })
            addFormField("uid", params.uid.toString())
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(val environment: DataEnvironment, val uid: Long, val masterToken: String?)

    /** The backend's "ok" reply; it carries nothing more. */
    @Serializable
    class Result
}
