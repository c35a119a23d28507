package app.money

import android.content.Context
import theming.StyleProvider

/**
 * The kit screens' theme: for a context it gives the style they are drawn with (ThemeMode's light,
 * dark or system one, UiTheme, or the pay side's providers in payment.sdk).
 */
interface Theme {
    fun resolveStyle(context: Context): StyleProvider
}
