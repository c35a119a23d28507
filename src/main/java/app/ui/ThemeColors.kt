package app.ui

import android.content.res.Resources
import android.util.TypedValue

/** Theme look-ups of the kit's lists. */
object ThemeColors {

    /** Resolves [attr] in [theme] to the resource id it points to, 0 when the theme sets none. */
    fun resolveColor(theme: Resources.Theme, attr: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }
}
