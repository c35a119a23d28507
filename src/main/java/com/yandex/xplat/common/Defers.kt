/*
 * Creates a DeferredImpl bound to the given executor wrapper.
 */
package com.yandex.xplat.common

object Defers {
fun <T> create(on: ExecutorWrapper): Deferred<T> {
    return DeferredImpl(on)
}
}
