package com.yandex.xplat.common

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs taskFn, hands each outcome to checkResult and, while it answers retry, runs taskFn again
 * after the policy's delay. It stops when checkResult answers done (the last outcome settles the
 * promise) or fails (its error does), or when retries, time or the owner's cancellation run out;
 * then the last failure, or a "stopped" error after a success, rejects the promise.
 */
internal class RetryingTask<T>(
    private val taskFn: () -> Promise<T>,
    private val checkResult: (Result2<T>) -> Result2<PollingStep>,
    private val options: TaskOptions
) {
    private val deferred = Defers.create<T>(PromiseUtils.defaultExecutor())
    private var startedAt = 0L
    private var retries = 0

    fun start(): Promise<T> {
        startedAt = System.currentTimeMillis()
        runOnce()
        return deferred.promise()
    }

    private fun runOnce() {
        val promise = try {
            taskFn()
        } catch (e: Throwable) {
            Promises.reject(ErrorMapper.map(e))
        }
        promise.then({ value -> onOutcome(Results.success(value)) }, { error -> onOutcome(Results.failure(error)) })
    }

    private fun onOutcome(outcome: Result2<T>) {
        val step = try {
            checkResult(outcome)
        } catch (e: Throwable) {
            Results.failure(ErrorMapper.map(e))
        }
        if (step.isFailure) {
            deferred.reject(step.error)
            return
        }
        if (step.value == PollingStep.done) {
            settle(outcome)
            return
        }
        retries += 1
        val delay = options.retryPolicy?.delayBefore(retries) ?: 0L
        val stopReason = stopReason(delay)
        if (stopReason != null) {
            settle(if (outcome.isFailure) outcome else Results.failure(StorageException(stopReason)))
            return
        }
        scheduler.schedule({ runOnce() }, delay, TimeUnit.MILLISECONDS)
    }

    private fun stopReason(delay: Long): String? {
        val maxRetries = options.maxRetries
        val timeout = options.timeoutMillis
        return when {
            options.cancellation?.isCancelled == true -> "Task cancelled"
            maxRetries != null && retries > maxRetries -> "Task stopped after $maxRetries retries"
            timeout != null && System.currentTimeMillis() + delay - startedAt > timeout -> "Task timed out after $timeout ms"
            else -> null
        }
    }

    private fun settle(outcome: Result2<T>) {
        if (outcome.isSuccess) deferred.resolve(outcome.value) else deferred.reject(outcome.error)
    }

    private companion object {
        // One daemon thread waits out the delays; the runs themselves go back to the promises.
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "xplat-retrying-task").apply { isDaemon = true }
        }
    }
}
