package com.yandex.passport.internal.sloth

import com.yandex.passport.api.ThemeType
import com.yandex.passport.sloth.data.ThemeMode

/** The web screen's theme for a screen theme: the custom light theme shows as light. */
internal fun ThemeType.toSlothTheme(): ThemeMode = when (this) {
    ThemeType.LIGHT, ThemeType.LIGHT_CUSTOM -> ThemeMode.LIGHT
    ThemeType.DARK -> ThemeMode.DARK
    ThemeType.FOLLOW_SYSTEM -> ThemeMode.FOLLOW_SYSTEM
}
