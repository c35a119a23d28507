/*
 * Account snapshot: login, uid, theme, flags, user info partitions, extras and a needs-auth flag.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface AccountState {
    Map getExtras();

    ThemeType getTheme();

    UserFlags getFlags();

    String getLogin();

    boolean getNeedAuth();

    Partitions getUserInfo();

    PassportUid getUid();
}
