package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.AuthorizationResultData
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Signs in the user of a track whose phone was confirmed, for the client pair given (a phone new
 * to the backend registers, with [Params.password] if one was chosen).
 */
class AuthorizeByTrackRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, AuthorizationResultData.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/bundle/mobile/auth/track".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackId)
            addFormField("client_id", params.clientId)
            addFormField("client_secret", params.clientSecret)
            addFormField("password", params.password)
        }.build()
    }

    suspend fun execute(params: Params): Result<AuthorizationResultData> = call.call(params)

    data class Params(val environment: DataEnvironment, val trackId: String, val clientId: String, val clientSecret: String, val password: String?)
}
