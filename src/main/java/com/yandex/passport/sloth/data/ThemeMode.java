/*
 * Plain enum of three theme choices: light, dark, or following the system setting.
 */
package com.yandex.passport.sloth.data;

public enum ThemeMode {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM
}
