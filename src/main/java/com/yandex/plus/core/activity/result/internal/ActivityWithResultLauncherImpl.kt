package com.yandex.plus.core.activity.result.internal

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import di.ContextHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.ResultLauncher

/**
 * Runs activity-result contracts for code that has no activity of its own (the payment kit's
 * flows): each launch starts [ActivityWithResult], a blank host that launches the contract and
 * hands back what it returns. A launch made while another one's screen is open runs on top of it,
 * each with its own request and host.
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

    override suspend fun launch(callerProvider: ActivityResultContract<Any?, Any?>, data: Any?): Result<Any?> {
        val context = ContextHolder.context
            ?: return Result.failure(IllegalStateException("No application context to start the host"))
        val request = Request(callerProvider, data)
        val id = synchronized(pending) { (++lastId).also { pending[it] = request } }
        return try {
            withContext(Dispatchers.Main) {
                context.startActivity(
                    Intent(context, ActivityWithResult::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_REQUEST, id)
                )
            }
            request.result.await()
        } finally {
            synchronized(pending) { pending.remove(id) }
        }
    }

    /** The host of the newest launch under way, once it is shown; a failure when none runs. */
    override suspend fun await(): Result<Any?> {
        val request = synchronized(pending) { pending.values.lastOrNull() }
            ?: return Result.failure(IllegalStateException("No launch under way"))
        return Result.success(request.host.await())
    }

    companion object {
        private const val EXTRA_REQUEST = "launch_request"

        /** The launches under way by id, oldest first. */
        private val pending = LinkedHashMap<Int, Request>()
        private var lastId = 0

        /** The launch a host started by [intent] runs, while it is under way. */
        internal fun request(intent: Intent): Request? = synchronized(pending) { pending[intent.getIntExtra(EXTRA_REQUEST, -1)] }

        private val shared: ActivityWithResultLauncherImpl by lazy { ActivityWithResultLauncherImpl() }

        val factory: Factory get() = Factory
    }

    /** All callers share one launcher. */
    object Factory {
        fun create(): ResultLauncher = shared
    }
}
