package com.yandex.passport.api;

public enum ThemeType {
    LIGHT,
    DARK,
    LIGHT_CUSTOM,
    FOLLOW_SYSTEM;

    /**
     * Order follows declaration, so appending constants keeps existing ordinals.
     */
    private static final hk.a_2 entries = hk.b_2.a(values());
}
