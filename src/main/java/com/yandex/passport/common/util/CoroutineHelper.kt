package com.yandex.passport.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Bridges the SDK's suspend code to callers that must block (binder threads, Java callers).
 */
object CoroutineHelper {

    /** Blocks until [block] gives its result; what it throws becomes a failed result as well. */
    @JvmStatic
    fun <T> runBlockingResult(block: suspend CoroutineScope.() -> Result<T>): Result<T> =
        runCatching { runBlocking(block = block) }.getOrElse { Result.failure(it) }
}
