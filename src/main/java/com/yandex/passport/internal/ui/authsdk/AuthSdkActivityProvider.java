/*
 * Dagger factory that hands out the Activity stored in an ArgumentSpec; both get() and the static
 * provideActivity read it from the spec on every call.
 */
package com.yandex.passport.internal.ui.authsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Activity;

public final class AuthSdkActivityProvider implements Factory {
    private final ArgumentSpec arguments;

    public AuthSdkActivityProvider(ArgumentSpec argumentSpec) {
        this.arguments = argumentSpec;
    }

    public static AuthSdkActivityProvider create(ArgumentSpec argumentSpec) {
        return new AuthSdkActivityProvider(argumentSpec);
    }

    public static Activity provideActivity(ArgumentSpec argumentSpec) {
        // checkNotNullFromProvides throws a NullPointerException when the spec has no activity, so
        // a null is never provided.
        return (Activity) Preconditions.checkNotNullFromProvides(argumentSpec.getActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.arguments);
    }
}
