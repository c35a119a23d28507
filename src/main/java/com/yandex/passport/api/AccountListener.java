package com.yandex.passport.api;

import kotlinx.coroutines.flow.Flow;

public interface AccountListener {
    Flow getErrorFlow();

    Flow getLoadingFlow();

    /**
     * Receives a boolean result together with the LoginOptions.
     */
    void onLoginResult(boolean z, LoginOptions loginOptions);

    void onLoginStart(LoginProperties loginProperties);

    void onSettingsChanged(AccountSettings accountSettings);

    Flow getStateFlow();
}
