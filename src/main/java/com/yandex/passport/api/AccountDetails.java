/*
 * Read-only login configuration: client id, login and its identifier type, password, redirect URI,
 * track id, sheet policy and boolean mode switches. The nested builder subtype adds only
 * setUserContext, so the user context is the one value it can change.
 */
package com.yandex.passport.api;

public interface AccountDetails {

    public interface AccountDetailsBuilder extends AccountDetails {
        void setUserContext(UserContext userContext);
    }

    SheetPolicy getSheetPolicy();

    String getClientId();

    String getLogin();

    LoginIdentifierType getLoginType();

    String getPassword();

    String getRedirectUri();

    String getTrackId();

    UserContext getUserContext();

    boolean isAutoLogin();

    boolean isEmailAuth();

    boolean isPhoneAuth();

    boolean isPhonish();

    boolean isRegistrationAllowed();

    boolean isRequired();

    boolean isSocialAuth();
}
