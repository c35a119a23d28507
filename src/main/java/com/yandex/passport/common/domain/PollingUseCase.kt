package com.yandex.passport.common.domain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay as pause

/**
 * Runs [useCase] again until it succeeds, [attempts] runs are used up, or a failure is one that
 * [shouldRetry] refuses; the last result is returned. Runs are [delay] ms apart, grown by
 * [backoff].
 */
abstract class PollingUseCase<in P, R>(
    dispatcher: CoroutineDispatcher,
    private val useCase: UseCase<P, R>,
) : UseCase<P, R>(dispatcher) {

    abstract val delay: Long
    abstract val backoff: RetryBackoff
    abstract val attempts: Int

    /** Cancellation is never retried; every other failure is. */
    open fun shouldRetry(throwable: Throwable): Boolean = throwable !is CancellationException

    override suspend fun run(params: P): Result<R> {
        var attempt = 1
        while (true) {
            val result = useCase.execute(params)
            val error = result.exceptionOrNull() ?: return result
            if (attempt >= attempts || !shouldRetry(error)) return result
            pause(backoff.pauseBefore(attempt, delay))
            attempt++
        }
    }
}
