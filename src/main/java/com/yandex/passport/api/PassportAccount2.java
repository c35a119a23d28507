/*
 * InternalAccountInfo plus environment, display name, a languages list, uid and a token string.
 */
package com.yandex.passport.api;

import com.yandex.passport.internal.InternalAccountInfo;

import java.util.List;

public interface PassportAccount2 extends InternalAccountInfo {
    EnvironmentId getEnvironment();

    String getDisplayName();

    List getLanguages();

    PassportUid getUid();

    String getToken();
}
