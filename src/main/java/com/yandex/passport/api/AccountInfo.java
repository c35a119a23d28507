/*
 * Account identity view: display name, primary email, uid and an untyped extras map. The nested
 * builder's setters return the builder, so calls can be chained.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface AccountInfo {

    public interface AccountInfoBuilder extends AccountInfo {
        AccountInfoBuilder setDisplayName(String str);

        AccountInfoBuilder setEmail(String str);

        AccountInfoBuilder setUid(PassportUid passportUid);
    }

    String getDisplayName();

    Map getExtras();

    String getPrimaryEmail();

    PassportUid getUid();
}
