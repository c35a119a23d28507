package com.yandex.xplat.common

object TaskRunner {
fun execute(taskFn: () -> Outcome, checkResult: (Outcome) -> Outcome, options: TaskOptions): Promise {
    return RetryingTask(taskFn, checkResult, options).start()
}

fun executeMapped(taskFn: () -> Outcome, checkResult: (Any?) -> Outcome, options: TaskOptions): Promise {
    // checkResult is wrapped in a ResultMapper and chained after the raw Outcome.
    return execute(taskFn, { res -> res.andThen(ResultMapper(checkResult)) }, options)
}
}
