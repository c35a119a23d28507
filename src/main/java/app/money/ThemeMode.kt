/*
 * Maps each theme choice to a StyleProvider and builds a fresh provider on each call.
 */
package app.money

import android.content.Context
import payment.ui.launcher.ThemeUtils
import theming.StyleProvider

internal enum class ThemeMode: Theme {

    LIGHT {
        override fun resolveStyle(context: Context): StyleProvider {
            return LightThemeColors()
        }
    },

    DARK {
        override fun resolveStyle(context: Context): StyleProvider {
            return DarkThemeColors()
        }
    },

    SYSTEM_DEFAULT {
        override fun resolveStyle(context: Context): StyleProvider {
            // Delegates to whatever Theme the platform detection returns, so the result follows
            // the device setting at call time.
            val platform = ThemeUtils.detectSystemTheme(context)
            return platform.resolveStyle(context)
        }
    };
}
