/*
 * Runs an executor callback as a FutureTask on the wrapped executor service, started in init, and
 * hands it this result with its resolve and reject methods. Either method completes the shared
 * future and cancels the task.
 */
package com.yandex.xplat.common

import java.util.concurrent.FutureTask

internal class AsyncResult(
        executorService: ExecutorWrapper,
        executor: (AsyncResult, (value: Any?) -> Unit, (error: StorageException) -> Unit) -> Unit) : AbstractPromise<Any?>(executorService) {

    /**
     * The task is declared before the init block so that it is already set when init submits it.
     */
    private val task = FutureTask<Unit> { runExecutor(executor, this) }

    init {
        this.executorService2().execute(task)
    }

    private fun runExecutor(executor: (AsyncResult, (value: Any?) -> Unit, (error: StorageException) -> Unit) -> Unit,
                            result: AsyncResult) {
        try {
            executor(result, result::resolve, result::reject)
        } catch (t: Throwable) {
            // A thrown error's cause is mapped when present, otherwise the error itself.
            result.reject(ErrorMapper.map(t.cause ?: t))
        }
    }

    internal fun reject(error: StorageException) {
        future.complete(Result.Error(error))
        task.cancel(true)
        // Errors are reported through the default reporter only when nothing is chained.
        if (!isChained()) {
            ErrorReporting.defaultReporter()(error)
        }
    }

    internal fun resolve(value: Any?) {
        future.complete(Result.Value(value))
        task.cancel(true)
    }

}
