/*
 * Builds an AuthSdkUi from five separately held a_2 objects. get() calls get() on each of them and
 * casts the results to Activity, ErrorHandler, CommonInfo, IdentifiersProvider and
 * ClipboardHelperInterface. It then passes them to provideUi, so every get() makes a new
 * AuthSdkUi.
 */
package com.yandex.passport.internal.ui.authsdk;

import Xi.e_2;

import ak.a_2;

import android.app.Activity;

import com.yandex.passport.common.analytics.IdentifiersProvider;
import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.internal.clipboard.ClipboardHelperInterface;
import com.yandex.passport.internal.ui.bouncer.error.ErrorHandler;

public final class AuthSdkUiFactory implements e_2 {
    private final a_2 activityProvider;
    /**
     * Source of the IdentifiersProvider, whatever the field name suggests.
     */
    private final a_2 analyticsProvider;
    private final a_2 clipboardProvider;
    private final a_2 commonProvider;
    private final a_2 errorHandlerProvider;

    /**
     * Arguments arrive in provideUi order (activity, error handler, common info, identifiers,
     * clipboard), not in field order. Because all five share one type, swapping two of them still
     * compiles, but get() then fails with a ClassCastException.
     */
    public AuthSdkUiFactory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        this.activityProvider = provider;
        this.errorHandlerProvider = provider2;
        this.commonProvider = provider3;
        this.analyticsProvider = provider4;
        this.clipboardProvider = provider5;
    }

    public static AuthSdkUiFactory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        return new AuthSdkUiFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static AuthSdkUi provideUi(Activity activity, ErrorHandler errorHandler, CommonInfo commonInfo, IdentifiersProvider identifiersProvider, ClipboardHelperInterface clipboardHelperInterface) {
        return new AuthSdkUi(activity, errorHandler, commonInfo, identifiersProvider, clipboardHelperInterface);
    }

    @Override
    public AuthSdkUi get() {
        return provideUi((Activity) this.activityProvider.get(), (ErrorHandler) this.errorHandlerProvider.get(), (CommonInfo) this.commonProvider.get(), (IdentifiersProvider) this.analyticsProvider.get(), (ClipboardHelperInterface) this.clipboardProvider.get());
    }
}
