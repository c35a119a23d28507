/*
 * Display login, login hint, theme, uid and a registered flag.
 */
package com.yandex.passport.api;

public interface UserBasics {
    String getDisplayLogin();

    String getLoginHint();

    ThemeType getTheme();

    PassportUid getUid();

    boolean isRegistered();
}
