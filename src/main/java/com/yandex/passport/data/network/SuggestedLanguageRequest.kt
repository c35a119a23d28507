package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Asks the backend which language the sign-in pages should use, given the device's UI language
 * and (when there is one) the sign-in track.
 */
class SuggestedLanguageRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Response.serializer()) { params ->
        params as Request
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/suggest/language".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackId)
            addFormField("language", params.language)
        }.build()
    }

    suspend fun execute(params: Request): Result<Response> = call.call(params)

    data class Request(val environment: DataEnvironment, val trackId: String?, val language: String)

    /** [language] is null when the backend suggests none. */
    @Serializable
    data class Response(val language: String? = null)
}
