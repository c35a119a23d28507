package com.yandex.passport.internal.usecase

import kotlinx.coroutines.CancellationException

/**
 * Runs [block] and gives its value or failure as a Result; a cancellation is not a failure of
 * the work, so it is thrown on and the caller's coroutine still stops.
 */
internal inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
