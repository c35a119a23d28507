/*
 * Makes sure a location entry for the given environment and location id is in config storage,
 * refreshing the config at most once when the entry is missing. The result of the refresh call is
 * not inspected. Success is decided only by the second storage lookup. Work runs on the default
 * dispatcher.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.ConfigStorage.Entry.Query.LocationQuery
import com.yandex.passport.internal.config.ConfigUseCase

class EnsureLocationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val configUseCase: ConfigUseCase,
    private val configStorage: ConfigStorage
) : UseCase<EnsureLocationUseCase.Params, Unit>(
    coroutineDispatchers.defaultDispatcher
) {

    override suspend fun run(params: Params): Result<Unit> =
        runCatchingCancellable {
            val locationQuery = LocationQuery(params.locationId)
            // Refresh the config only when the location is not stored yet.
            if (configStorage.find(params.environment, locationQuery) == null) {
                configUseCase.execute(params.environment)
            }
            // If the entry is still absent after the refresh, check throws IllegalStateException
            // with the message below.
            check(configStorage.find(params.environment, locationQuery) != null) {
                "location id for query not found"
            }
        }

    data class Params(
        val environment: Environment,
        val locationId: Long
    )

}
