/*
 * Four theme choices, including LIGHT_CUSTOM and FOLLOW_SYSTEM; many holders here expose one.
 */
package com.yandex.passport.api;

public enum ThemeType {
    LIGHT,
    DARK,
    LIGHT_CUSTOM,
    FOLLOW_SYSTEM;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
