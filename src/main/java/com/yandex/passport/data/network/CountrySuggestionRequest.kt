/*
 * Posts the registration track id as a form field to the 1/suggest/country path of the
 * environment's base url. BackendCall decodes the reply into Result, and execute returns it as a
 * kotlin.Result with no further mapping.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Asks the backend which countries fit the registration track, most likely first.
 */
class CountrySuggestionRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        FormRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/suggest/country".split('/').forEach { addPathSegment(it) }
            addFormField("track_id", params.trackId)
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(val environment: DataEnvironment, val trackId: String)

    /**
     * A reply without countries decodes to an empty list, so callers get no suggestions rather
     * than a decoding failure.
     */
    @Serializable
    data class Result(val countries: List<String> = emptyList())
}
