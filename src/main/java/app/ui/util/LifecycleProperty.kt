/*
 * Caches a value built on first read and drops it when the lifecycle reports ON_DESTROY, so the
 * next read builds it again. The first read registers an observer on whatever lifecycle
 * getViewLifecycle returns at that moment. The destroy event removes that observer and resets the
 * cache.
 */
package app.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.reflect.KProperty

/**
 * A property delegate that creates its value on first access and clears it
 * when the view lifecycle is destroyed.
 */
internal class LifecycleProperty<T>(
    private val getViewLifecycle: () -> Lifecycle,
    private val initializer: (KProperty<*>) -> T,
) {
    private var value: Any? = UNINITIALIZED
    private var observer: LifecycleEventObserver? = null

    private fun observeLifecycle() {
        val lifecycle = getViewLifecycle()
        val delegate = this
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                delegate.observer?.let(lifecycle::removeObserver)
                delegate.observer = null
                delegate.value = UNINITIALIZED
            }
        }
        lifecycle.addObserver(lifecycleObserver)
        observer = lifecycleObserver
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === UNINITIALIZED) {
            // The observer is added before the value is built, so each rebuild after a destroy
            // registers a fresh observer on the lifecycle returned then.
            observeLifecycle()
            value = initializer(property)
        }

        return value as T
    }
}
