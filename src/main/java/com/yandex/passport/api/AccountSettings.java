/*
 * Settings view with typed String-to-String extras, theme, user context, user name, auto-login
 * flag and uid. The builder subtype can change only the auto-login flag and the uid.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface AccountSettings {

    public interface AccountSettingsBuilder extends AccountSettings {
        void setAutoLoginEnabled(boolean z);

        void setUid(PassportUid passportUid);
    }

    Map<String, String> getExtras();

    ThemeType getTheme();

    UserContext getUserContext();

    String getUserName();

    boolean isAutoLoginEnabled();

    PassportUid getUid();
}
