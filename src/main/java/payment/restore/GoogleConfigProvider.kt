/*
 * Serves configuration by awaiting the result of the wrapped result source.
 */
package payment.restore

import app.config.ConfigSource
import coroutine.ResultSource

internal class GoogleConfigProvider(
    private val googleConfigInteractor: ResultSource,
) : ConfigSource {
    override suspend fun getConfig() = googleConfigInteractor.awaitResult()
}
