/*
 * Builds a form request to the backend's 1/bundle/mobile/auth/password path from Params. It runs
 * the request through a BackendCall, which sends it on the IO dispatcher, reports the reply and
 * decodes it as AuthorizationResultData.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.AuthorizationResultData
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Finishes an authorization on a started track with the account's password ([Params.secret]),
 * for the client [Params.clientId]. Errors: the backend's error codes (BackendErrorException).
 */
class AuthorizeByPasswordRequest internal constructor(dependencies: BackendCallDependencies) {

    /**
     * The lambda receives params as Any. A wrong type throws ClassCastException inside
     * executeLocal, which hands it back as a failed Result.
     */
    private val call = BackendCall(dependencies, AuthorizationResultData.serializer()) { params ->
        params as Params
        // Only the base url of the factory's request is kept. The path string is split on '/', so
        // this one adds the five segments 1, bundle, mobile, auth and password in that order.
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/bundle/mobile/auth/password".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackId)
            addFormField("password", params.secret)
            addFormField("avatar_url", params.avatarUrl)
            addFormField("captcha_answer", params.captchaAnswer)
            addFormField("client_id", params.clientId)
            addFormField("request_source", params.requestSource)
        }.build()
    }

    suspend fun execute(params: Params): Result<AuthorizationResultData> = call.call(params)

    data class Params(
        val environment: DataEnvironment,
        val trackId: String,
        val secret: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val clientId: String,
        val requestSource: String,
    )
}
