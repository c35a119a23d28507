/*
 * Asks the network for suggested countries for a given environment and track, and returns the
 * first suggestion as the use case result, running on the IO dispatcher.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.CountrySuggestionRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

open class CountrySuggestionUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val countrySuggestionRequest: CountrySuggestionRequest,
    private val environmentDataMapper: EnvironmentMapper
) : UseCase<CountrySuggestionUseCase.Params, String>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<String> {
        // The public environment is mapped to its data-layer form before the request. An empty
        // countries list makes first() throw, and mapCatching turns that into a failed Result
        // instead of a crash.
        return countrySuggestionRequest.execute(
            CountrySuggestionRequest.Params(
                environmentDataMapper.toDataEnvironment(params.environment),
                params.trackId
            )
        ).mapCatching { result ->
            result.countries.first()
        }
    }

    data class Params(
        val environment: Environment,
        val trackId: String
    )
}
