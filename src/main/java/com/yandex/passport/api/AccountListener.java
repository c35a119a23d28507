/*
 * Exposes three Kotlin Flows, for logout errors, loading results and authorization state, plus
 * callbacks for login start, login result and settings changes.
 */
package com.yandex.passport.api;

import kotlin.Result;
import kotlinx.coroutines.flow.Flow;

public interface AccountListener {
    Flow<PassportLogoutResult> getErrorFlow();

    /**
     * Each emission is a kotlin.Result, so failures can be delivered as values.
     */
    Flow<Result<AccountTypeHolder>> getLoadingFlow();

    void onLoginResult(boolean z, LoginOptions loginOptions);

    void onLoginStart(LoginProperties loginProperties);

    void onSettingsChanged(AccountSettings accountSettings);

    Flow<PassportAuthorizationResult> getStateFlow();
}
