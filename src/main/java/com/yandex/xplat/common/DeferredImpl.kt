package com.yandex.xplat.common

class DeferredImpl(executorService: ExecutorWrapper) : SbpMethodsApi {

    override val promise: Promise

    /**
     * The promise is always an AsyncResult, so the casts below cannot fail.
     */
    init {
        promise = AsyncResult(executorService, NoOpHandler)
    }

    override fun reject(error: StorageException) {
        (promise as AsyncResult).reject(error)
    }

    override fun resolve(t: Any?) {
        (promise as AsyncResult).resolve(t)
    }


}
