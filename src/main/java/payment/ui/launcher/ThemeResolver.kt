/*
 * Picks a concrete style resource for the shared, mutable currentTheme, which starts as
 * ThemeMode.LIGHT. resolveStyle applies that theme's style to a wrapped context and reads its
 * isLightTheme attribute, defaulting to true. When the attribute is absent, it falls back to the
 * system night mode, then returns the LIGHT or DARK UiTheme style.
 */
package payment.ui.launcher

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import theming.Attrs
import app.money.Theme
import app.money.ThemeMode
import util.ThemeAttributes

internal object ThemeResolver {

    var currentTheme: Theme = ThemeMode.LIGHT

    fun resolveStyle(ctx: Context): Int {
        val themeProvider = currentTheme.resolveStyle(ctx)
        val themeWrapper = ContextThemeWrapper(ctx, themeProvider.styleRes)
        val theme = themeWrapper.theme
        val value = ThemeAttributes.resolve(theme, Attrs.isLightTheme)

        val variant = if (value != null) {
            val resolvedValue = ThemeAttributes.getBoolean(theme, Attrs.isLightTheme, true)
            if (resolvedValue) UiTheme.LIGHT else UiTheme.DARK
        } else {
            // detectSystemTheme only returns LIGHT or DARK, so the mapped variant here is never
            // SYSTEM_DEFAULT.
            val systemTheme = ThemeUtils.detectSystemTheme(ctx)
            ThemeUtils.toThemeVariant(systemTheme)
        }

        return variant.resolveStyle(ctx).styleRes
    }
}
