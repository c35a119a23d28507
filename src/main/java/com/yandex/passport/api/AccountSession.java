/*
 * Uid, theme, user context and untyped extras; IntentFactory.createSessionIntent consumes it.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface AccountSession {
    Map getExtras();

    ThemeType getTheme();

    UserContext getUserContext();

    PassportUid getUid();
}
