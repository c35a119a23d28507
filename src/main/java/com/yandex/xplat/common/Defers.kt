package com.yandex.xplat.common

/**
 * Each call builds a fresh deferred bound to the given executor.
 */
fun create(on: ExecutorWrapper): SbpMethodsApi {
    return DeferredImpl(on)
}
