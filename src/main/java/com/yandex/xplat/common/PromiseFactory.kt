package com.yandex.xplat.common

/**
 * Converts a callback-style operation into a promise. Values resolve it, errors reject it, and
 * results are delivered on resultsExecutor.
 */
internal fun create(resultsExecutor: ExecutorWrapper, operation: ((OperationResult<Any?>) -> Unit) -> Unit): Promise<Any?> {
    return PromiseUtils.promise(resultsExecutor) { resolve, reject ->
        operation { result ->
            if (result.isValue()) {
                resolve(result.getValue())
            } else {
                reject(result.getError())
            }
        }
    }
}
