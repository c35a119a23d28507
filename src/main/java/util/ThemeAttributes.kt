package util

import android.content.res.Resources
import android.util.TypedValue

/** Reads attributes of a resolved theme. */
object ThemeAttributes {
    /** The attribute's value, or null when the theme does not define it. */
    fun resolve(theme: Resources.Theme, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (theme.resolveAttribute(attr, value, true)) value else null
    }

    fun getBoolean(theme: Resources.Theme, attr: Int, default: Boolean): Boolean {
        val value = resolve(theme, attr) ?: return default
        return if (value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0 else default
    }
}

/** The theme's boolean [attr], or [defaultValue] when the theme does not define it. */
fun Resources.Theme.resolveBoolean(attr: Int, defaultValue: Boolean): Boolean = ThemeAttributes.getBoolean(this, attr, defaultValue)
