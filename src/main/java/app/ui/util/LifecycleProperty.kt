package app.ui.util

import androidx.lifecycle.n_2
import androidx.lifecycle.t_2
import kotlin.reflect.KProperty

/**
 * A property delegate that creates its value on first access and clears it
 * when the view lifecycle is destroyed.
 */
internal class LifecycleProperty(
    private val getViewLifecycle: () -> androidx.lifecycle.n_2,
    private val initializer: (KProperty<*>) -> Any?,
) {
    /**
     * Sentinel distinct from null, so a null from the initializer is cached, not recomputed.
     */
    private var value: Any? = UNINITIALIZED
    private var observer: androidx.lifecycle.t_2? = null

    private fun observeLifecycle() {
        val lifecycle = getViewLifecycle()
        val delegate = this
        val lifecycleObserver = t_2 { _, event ->
            if (event == n_2.a_2.ON_DESTROY) {
                delegate.observer?.let(lifecycle::d)
                delegate.observer = null
                // After destroy, the next access builds a fresh value and registers again on the
                // then-current lifecycle.
                delegate.value = UNINITIALIZED
            }
        }
        lifecycle.a(lifecycleObserver)
        observer = lifecycleObserver
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        if (value === UNINITIALIZED) {
            // The observer is registered before the initializer runs, once per creation.
            observeLifecycle()
            value = initializer(property)
        }

        return value
    }
}
