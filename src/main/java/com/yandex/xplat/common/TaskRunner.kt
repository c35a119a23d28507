/*
 * Runs a promise-producing task through RetryingTask; executeMapped lifts a check on the plain
 * value into one on Result2 by chaining it with andThen.
 */
package com.yandex.xplat.common

object TaskRunner {
fun <T> execute(taskFn: () -> Promise<T>, checkResult: (Result2<T>) -> Result2<PollingStep>, options: TaskOptions): Promise<T> {
    return RetryingTask(taskFn, checkResult, options).start()
}

fun <T> executeMapped(taskFn: () -> Promise<T>, checkResult: (T) -> Result2<PollingStep>, options: TaskOptions): Promise<T> {
    return execute(taskFn, { res -> res.andThen(ResultMapper(checkResult)) }, options)
}
}
