/*
 * Implements Theme as three constants, each returning a StyleProvider that supplies a style
 * resource id. LIGHT and DARK return fixed ids from BoolIds. SYSTEM_DEFAULT's provider recomputes
 * its id on every read from the current night-mode setting and delegates to LIGHT or DARK.
 */
package payment.ui.launcher

import android.content.Context
import app.res.BoolIds
import theming.StyleProvider
import app.money.Theme

enum class UiTheme : Theme {
    LIGHT {
        override fun resolveStyle(context: Context): StyleProvider {
            return LightStyleProvider()
        }
    },

    DARK {
        override fun resolveStyle(context: Context): StyleProvider {
            return DarkStyleProvider()
        }
    },

    SYSTEM_DEFAULT {
        override fun resolveStyle(context: Context): StyleProvider {
            return SystemStyleProvider(context)
        }
    };

    private class LightStyleProvider : StyleProvider {
        override val styleRes: Int = BoolIds.lightTheme
    }

    private class DarkStyleProvider : StyleProvider {
        override val styleRes: Int = BoolIds.darkTheme
    }

    private class SystemStyleProvider(private val context: Context) : StyleProvider {
        /**
         * This getter has no backing field, so a provider kept across a night-mode change returns
         * the new style on its next read.
         */
        override val styleRes: Int
            get() {
                val systemTheme = ThemeUtils.detectSystemTheme(context)
                val variant = ThemeUtils.toThemeVariant(systemTheme)
                // The recursion ends after one step, because toThemeVariant receives only LIGHT or
                // DARK here and never returns SYSTEM_DEFAULT.
                return variant.resolveStyle(context).styleRes
            }
    }
}
