/*
 * Builds a request with no headers or form fields on the environment's base url plus the path
 * 1/config, and lets BackendCall decode the reply into Result; execute only forwards its params to
 * that call.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCall
import com.yandex.passport.data.network.core.BackendCallDependencies
import kotlinx.serialization.Serializable

/**
 * Fetches an environment's backend config: the location ids the backend serves.
 */
class ConfigRequest internal constructor(dependencies: BackendCallDependencies) {

    private val call = BackendCall(dependencies, Result.serializer()) { params ->
        params as Params
        // Splitting "1/config" on '/' appends the two segments "1" and "config" to whatever path
        // the base url already has.
        BaseRequestBuilder(dependencies.requestFactory.createRequest(params.environment, null).baseUrl).apply {
            "1/config".split('/').forEach { addPathSegment(it) }
        }.build()
    }

    suspend fun execute(params: Params): kotlin.Result<Result> = call.call(params)

    data class Params(val environment: DataEnvironment)

    /**
     * A reply without locations decodes to an empty list rather than failing.
     */
    @Serializable
    data class Result(val locations: List<Long> = emptyList())
}
