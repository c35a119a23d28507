package app.ui.util

import kotlin.reflect.KProperty

/**
 * A property delegate that creates its value once on first access and then drops the initializer.
 */
internal class LazyValue(private var initializer: ((KProperty<*>) -> Any?)?) {
    private var value: Any? = UNINITIALIZED
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        if (value === UNINITIALIZED) {
            // The sentinel check ensures the initializer is still present here. Dropping it
            // afterwards releases whatever it captured.
            value = initializer!!(property)
            initializer = null
        }
        return value
    }
}
