package com.yandex.plus.core.activity.result.internal

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import di.ContextHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import launcher.ResultLauncher

/**
 * Runs activity-result contracts for code that has no activity of its own (the payment kit's
 * flows): each launch starts [ActivityWithResult], a blank host that launches the contract and
 * hands back what it returns. Launches run one at a time.
 */
class ActivityWithResultLauncherImpl private constructor() : ResultLauncher() {

    /** One launch: the contract, its input, the host once shown and the contract's output. */
    internal class Request(
        val contract: ActivityResultContract<Any?, Any?>,
        val input: Any?,
    ) {
        val host = CompletableDeferred<Activity>()
        val result = CompletableDeferred<Result<Any?>>()
    }

    private val mutex = Mutex()

    override suspend fun launch(callerProvider: ActivityResultContract<Any?, Any?>, data: Any?): Result<Any?> =
        mutex.withLock {
            val context = ContextHolder.context
                ?: return@withLock Result.failure(IllegalStateException("No application context to start the host"))
            val request = Request(callerProvider, data)
            pending = request
            try {
                withContext(Dispatchers.Main) {
                    context.startActivity(
                        Intent(context, ActivityWithResult::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                request.result.await()
            } finally {
                pending = null
            }
        }

    /** The host of the launch under way, once it is shown; a failure when none runs. */
    override suspend fun await(): Result<Any?> {
        val request = pending ?: return Result.failure(IllegalStateException("No launch under way"))
        return Result.success(request.host.await())
    }

    companion object {
        @Volatile
        internal var pending: Request? = null

        private val shared: ActivityWithResultLauncherImpl by lazy { ActivityWithResultLauncherImpl() }

        val factory: Factory get() = Factory
    }

    /** All callers share one launcher, so their launches queue. */
    object Factory {
        fun create(): ResultLauncher = shared
    }
}
