package api.services

import experiments.ExperimentConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The experiments repository the pay core hands its modules, held in memory: [config] is the
 * experiments of this user once known; until then isActive() fails.
 */
class ExperimentsStore : SessionApi {

    val config = MutableStateFlow<ExperimentConfig?>(null)

    /** Forgets the experiments known so far. */
    override suspend fun cancel(): Any? {
        config.value = null
        return Unit
    }

    override fun getSessionFlow(): Flow<ExperimentConfig?> = config

    override fun isActive(): Result<ExperimentConfig> =
        config.value?.let { Result.success(it) } ?: Result.failure(IllegalStateException("No experiments yet"))

    /** Suspends until experiments are known or [timeoutMs] passes; gives them or null. */
    override suspend fun waitForResult(timeoutMs: Long): Any? =
        withTimeoutOrNull(timeoutMs) { config.filterNotNull().first() }
}
