package com.yandex.passport.sloth.data;

/**
 * It has one abstract method, so a lambda or method reference can implement it.
 */
public interface ThemeProvider {
    ThemeMode getTheme();
}
