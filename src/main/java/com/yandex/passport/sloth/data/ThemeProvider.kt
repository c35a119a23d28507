package com.yandex.passport.sloth.data

/**
 * It has one abstract member, so a screen that implements it exposes its theme.
 */
interface ThemeProvider {
    val theme: ThemeMode
}
