package viewkit

import android.view.View
import androidx.annotation.IdRes
import app.ui.util.LazyValue
import app.ui.util.ViewBindingException

/**
 * A property delegate that looks the child view up by id on first access; a view of another type
 * is reported against the property.
 */
internal inline fun <reified T : View> View.findView(@IdRes id: Int): LazyValue<T> = LazyValue { property ->
    try {
        findViewById<View>(id) as T
    } catch (e: ClassCastException) {
        throw ViewBindingException(property, e)
    }
}
