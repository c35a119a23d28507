package app.ui.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Resolves a theme attribute into a TypedValue, following resource references.
 */
internal fun Resources.Theme.resolveThemeAttr(attr: Int): TypedValue {
    val value = TypedValue()
    // Passing true follows resource references to the final value instead of returning the
    // reference.
    resolveAttribute(attr, value, true)
    return value
}
