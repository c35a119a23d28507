package com.yandex.passport.internal.ui.authsdk;

import Xi.e_2;

import android.app.Activity;

/**
 * Injection provider that returns the Activity held by the ArgumentSpec it was created with,
 * reading it again on every get().
 */
public final class AuthSdkActivityProvider implements e_2 {
    private final ArgumentSpec arguments;

    public AuthSdkActivityProvider(ArgumentSpec argumentSpec) {
        this.arguments = argumentSpec;
    }

    public static AuthSdkActivityProvider create(ArgumentSpec argumentSpec) {
        return new AuthSdkActivityProvider(argumentSpec);
    }

    public static Activity provideActivity(ArgumentSpec argumentSpec) {
        return (Activity) Xi.h_2.e(argumentSpec.getActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.arguments);
    }
}
