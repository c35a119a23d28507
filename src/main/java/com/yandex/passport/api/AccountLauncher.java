/*
 * Builds a login Intent from LoginProperties, fetches a ValueHolder for a uid plus credentials,
 * and logs out by a string argument.
 */
package com.yandex.passport.api;

import android.content.Context;
import android.content.Intent;

public interface AccountLauncher {
    Intent getLoginIntent(Context context, LoginProperties loginProperties);

    ValueHolder getResult(PassportUid passportUid, Credentials credentials);

    void logout(String str);
}
