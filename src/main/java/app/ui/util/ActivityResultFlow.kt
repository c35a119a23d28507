package app.ui.util

import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import launcher.ResultLauncher

/**
 * Launches activity-result contracts through the shared [ResultLauncher] instance.
 */
class ActivityResultFlow : ResultLauncher() {

    override suspend fun launch(
        contract: ActivityResultContract<Any?, Any?>,
        input: Any?
    ): Result<Any?> {
        // Both calls go through the shared ResultLauncher instance, so results are awaited there
        // rather than on this object.
        return ResultLauncher.create().launch(contract, input)
    }

    override suspend fun await(): Result<Any?> {
        return ResultLauncher.create().await()
    }

    /**
     * Create a Flow that emits the result from the given contract when it succeeded.
     */
    @Suppress("UNCHECKED_CAST")
    fun <I, O> collectResults(
        contract: ActivityResultContract<I, O>,
        input: I
    ): Flow<O> = flow {
        val result = launch(contract as ActivityResultContract<Any?, Any?>, input)
        // A failed result is never emitted, so a failed launch completes the flow without emitting
        // anything.
        if (result.isSuccess) {
            emit(result.getOrNull() as O)
        }
    }

    companion object {
        /**
         * lazy creates one instance, on the first call to instance().
         */
        private val Shared: ActivityResultFlow by lazy { ActivityResultFlow() }

        fun instance(): ActivityResultFlow = Shared
    }
}
