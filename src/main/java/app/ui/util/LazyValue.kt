package app.ui.util

import kotlin.reflect.KProperty

/**
 * A property delegate that creates its value once on first access and then drops the initializer.
 */
internal class LazyValue<T>(private var initializer: ((KProperty<*>) -> T)?) {
    private var value: Any? = UNINITIALIZED
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === UNINITIALIZED) {
            // The sentinel check ensures the initializer is still present here. Dropping it
            // afterwards releases whatever it captured.
            value = initializer!!(property)
            initializer = null
        }
        @Suppress("UNCHECKED_CAST") // set from the initializer above
        return value as T
    }
}
