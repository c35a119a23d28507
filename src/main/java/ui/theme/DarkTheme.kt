package ui.theme

import android.content.Context
import theme.Theme

fun Theme.isDarkTheme(context: Context): Boolean {
    // && binds before ||, so DARK is always dark and AUTO follows the system check.
    return this == Theme.DARK || this == Theme.AUTO && app.ui.util.isDarkTheme(context)
}
