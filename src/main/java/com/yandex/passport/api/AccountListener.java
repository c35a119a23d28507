package com.yandex.passport.api;

public interface AccountListener {
    Ck.f_2 getErrorFlow();

    Ck.f_2 getLoadingFlow();

    /**
     * Receives a boolean result together with the LoginOptions.
     */
    void onLoginResult(boolean z, LoginOptions loginOptions);

    void onLoginStart(LoginProperties loginProperties);

    void onSettingsChanged(AccountSettings accountSettings);

    Ck.f_2 getStateFlow();
}
