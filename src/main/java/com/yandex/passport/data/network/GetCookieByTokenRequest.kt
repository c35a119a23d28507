/*
 * Posts the client id and target host to 1/session/cookies, with the master token as an OAuth
 * Authorization header. BackendCall decodes the reply into Result, and execute returns it
 * unchanged.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Exchanges an account's master token for the web session cookies of [GetCookieByTokenParams.host].
 */
class GetCookieByTokenRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as GetCookieByTokenParams
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/session/cookies".split('/').forEach { addPathSegment(it) }
            // masterToken is a raw string here, not a MasterToken, so it is prefixed directly:
            // "abc" becomes "OAuth abc". A null token gives a null header value rather than "OAuth
            // null".
            addHeader("Authorization", params.masterToken?.let { "OAuth $it" })
            addFormField("client_id", params.clientId)
            addFormField("host", params.host)
        }.build()
    }

    suspend fun execute(params: GetCookieByTokenParams): kotlin.Result<Result> = call.call(params)

    data class GetCookieByTokenParams(
        val environment: DataEnvironment,
        val clientId: String?,
        val masterToken: String?,
        val host: String,
    )

    /** The cookies as one Cookie header value. */
    @Serializable
    data class Result(val cookies: String)
}
