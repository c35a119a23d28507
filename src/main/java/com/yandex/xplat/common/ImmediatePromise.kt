/*
 * A promise that is settled on construction: every constructor completes the future at once with a
 * value or error result.
 */
package com.yandex.xplat.common

internal class ImmediatePromise : AbstractPromise<Any?> {

    constructor(executorService: ExecutorWrapper, result: Result) : super(executorService) {
        this.future.complete(result)
    }

    constructor(executorService: ExecutorWrapper, value: Any?) : this(executorService, Result.Value(value))

    constructor(executorService: ExecutorWrapper, error: StorageException) : this(executorService, Result.Error(error))

}
