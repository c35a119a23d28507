package app.money

import android.content.Context

internal enum class ThemeMode: SlothWishHandler {

    LIGHT {
        override fun resolveTheme(context: Context): ThemeColors {
            return LightThemeColors()
        }
    },

    DARK {
        override fun resolveTheme(context: Context): ThemeColors {
            return DarkThemeColors()
        }
    },

    SYSTEM_DEFAULT {
        override fun resolveTheme(context: Context): ThemeColors {
            // The platform is looked up on every call, so system theme changes take effect next
            // time.
            val platform = Platform.current(context)
            return platform.resolveTheme(context)
        }
    };
}
