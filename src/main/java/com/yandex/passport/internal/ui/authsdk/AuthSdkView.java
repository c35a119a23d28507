/*
 * Screen callbacks driven by AuthSdkViewModel's actions: each Action class's perform calls exactly
 * one of these methods with the data it carries.
 */
package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.PassportAccount;
import com.yandex.passport.internal.network.response.AuthorizationResponse;
import com.yandex.passport.internal.ui.DomikError;

interface AuthSdkView {
    void onCanceled();

    void onAccountChosen(PassportAccount account);

    void showError(DomikError error, PassportAccount account);

    void openAuth(AuthorizationResponse response, PassportAccount account);

    void onTokenResult(TokenResult result);

    void finish();
}
