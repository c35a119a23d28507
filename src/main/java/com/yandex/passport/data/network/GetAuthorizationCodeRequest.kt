package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Gives a one-time authorization code of the account of [Params.masterToken] (or of the web
 * session of [Params.cookies]) for the client pair given: that client exchanges it for its own
 * token of the account.
 */
class GetAuthorizationCodeRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/authorization_code".split('/').forEach { addPathSegment(it) }
            addHeader("Authorization", params.masterToken?.value?.let { "OAuth $it" })
            addFormField("client_id", params.clientId)
            addFormField("client_secret", params.clientSecret)
            addFormField("child_uid", params.childUid?.toString())
            addFormField("cookie", params.cookies)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val masterToken: MasterToken?,
        val clientId: String,
        val clientSecret: String,
        val childUid: Long? = null,
        val cookies: String? = null,
    )

    @Serializable
    data class Result(val code: String)
}
