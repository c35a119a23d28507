/*
 * A theme is dark if it is DARK, or if it is AUTO and the context is in dark mode.
 */
package ui.theme

import android.content.Context
import app.ui.util.isDarkTheme
import theme.Theme

fun Theme.isDarkTheme(context: Context): Boolean {
    return this == Theme.DARK || this == Theme.AUTO && context.isDarkTheme()
}
