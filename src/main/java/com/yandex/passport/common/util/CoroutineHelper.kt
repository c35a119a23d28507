package com.yandex.passport.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchIn
import kotlinx.coroutines.runBlocking

/**
 * Bridges the SDK's suspend code to callers that must block (binder threads, Java callers), and
 * starts work nobody waits for.
 */
object CoroutineHelper {

    /** Work started by [launch]; one failed job does not cancel the others. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun <T> runBlockingResult(block: suspend CoroutineScope.() -> Result<T>): Result<T> =
        com.yandex.passport.common.util.runBlockingResult(block)

    fun <T> runCatchingBlocking(block: suspend CoroutineScope.() -> T): Result<T> =
        com.yandex.passport.common.util.runCatchingBlocking(block)

    /** Fire-and-forget: returns at once; the block runs on the default dispatcher. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)
}

/** Blocks until [block] gives its result; what it throws becomes a failed result as well. */
fun <T> runBlockingResult(block: suspend CoroutineScope.() -> Result<T>): Result<T> =
    runCatching { runBlocking(block = block) }.getOrElse { Result.failure(it) }

/** Blocks until [block] returns; its value, or what it throws, comes back as a Result. */
fun <T> runCatchingBlocking(block: suspend CoroutineScope.() -> T): Result<T> =
    runCatching { runBlocking(block = block) }
