/*
 * InternalAccountInfo plus current login, uid and LoginProperties; the @Override shows getTheme is
 * redeclared from the parent.
 */
package com.yandex.passport.api;

import com.yandex.passport.internal.InternalAccountInfo;

public interface ExtendedAccountInfo extends InternalAccountInfo {
    String getCurrentLogin();

    PassportUid getUid();

    @Override
    ThemeType getTheme();

    LoginProperties getLoginProperties();
}
