/*
 * Decides whether the UI should be light and maps theme modes onto UiTheme constants.
 * detectSystemTheme reads the night bit of the configuration's uiMode on API 29 and above, and
 * returns LIGHT on older versions. isLightTheme reads ThemeHolder.currentTheme: LIGHT and DARK
 * answer directly, and SYSTEM_DEFAULT defers to the system. Any other theme is applied to a
 * wrapped context and its isLightTheme attribute is read. If that attribute is absent, the system
 * setting decides. toThemeVariant maps one-to-one and is exhaustive over ThemeMode.
 */
package payment.ui.launcher

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build.VERSION.SDK_INT
import androidx.appcompat.view.ContextThemeWrapper
import theming.Attrs
import app.money.ThemeHolder
import app.money.ThemeMode
import util.ThemeAttributes

internal object ThemeUtils {

    fun detectSystemTheme(context: Context): ThemeMode {
        // Below API 29 the night bit is not consulted; for example, API 28 in night mode still
        // gives LIGHT.
        return if (SDK_INT >= 29) {
            when (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
                UI_MODE_NIGHT_YES -> ThemeMode.DARK
                else -> ThemeMode.LIGHT
            }
        } else {
            ThemeMode.LIGHT
        }
    }

    fun isLightTheme(context: Context): Boolean {
        val currentTheme = ThemeHolder.currentTheme

        if (currentTheme == ThemeMode.LIGHT) return true
        if (currentTheme == ThemeMode.DARK) return false

        if (currentTheme == ThemeMode.SYSTEM_DEFAULT) {
            return isSystemLight(context)
        }

        // Reached only for themes other than the three ThemeMode values, so the answer comes from
        // the theme's own style attribute.
        val themeStyle = ThemeHolder.currentTheme.resolveStyle(context)
        val themeWrapper = ContextThemeWrapper(context, themeStyle.styleRes)
        val theme = themeWrapper.theme
        val value = ThemeAttributes.resolve(theme, Attrs.isLightTheme)

        if (value != null) {
            // When the attribute resolves, its boolean wins, with true used if it cannot be read
            // as one.
            return ThemeAttributes.getBoolean(theme, Attrs.isLightTheme, true)
        }

        return isSystemLight(context)
    }

    private fun isSystemLight(context: Context): Boolean {
        val systemTheme = detectSystemTheme(context)
        val themeVariant = toThemeVariant(systemTheme)

        return when (themeVariant) {
            UiTheme.LIGHT -> true
            UiTheme.DARK -> false
            else -> true
        }
    }

    fun toThemeVariant(themeMode: ThemeMode): UiTheme {
        return when (themeMode) {
            ThemeMode.LIGHT -> UiTheme.LIGHT
            ThemeMode.DARK -> UiTheme.DARK
            ThemeMode.SYSTEM_DEFAULT -> UiTheme.SYSTEM_DEFAULT
        }
    }
}
