/*
 * Runs its work on the io dispatcher. It turns the environment into the data layer's environment,
 * sends the config request, and on success hands the locations to ConfigStorage for that
 * environment.
 */
package com.yandex.passport.internal.config

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.ConfigRequest
import com.yandex.passport.internal.network.mappers.EnvironmentMapper

/**
 * Fetches the backend config of an environment and stores it; a failed fetch keeps the stored one.
 */
class ConfigUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val configRequest: ConfigRequest,
    private val configStorage: ConfigStorage,
    private val environmentDataMapper: EnvironmentMapper,
) : UseCase<Environment, Unit>(coroutineDispatchers.io) {

    /**
     * A failure passes through map untouched and is returned, not thrown. Locations [2, 5, 2] are
     * stored as the set {2, 5}.
     */
    override suspend fun run(params: Environment): Result<Unit> =
        configRequest.execute(ConfigRequest.Params(environmentDataMapper.toDataEnvironment(params)))
            .map { configStorage.saveLocations(params, it.locations.toSet()) }
}
