/*
 * Adapts a lazily computed value to Provider, so init runs on the first get.
 */
package app.util

import javax.inject.Provider

class LazyValue<T : Any>(
    init: () -> T
) : Provider<T> {
    private val lazyValue by lazy(init)

    private fun resolve(): T = lazyValue

    override fun get(): T = resolve()
}
