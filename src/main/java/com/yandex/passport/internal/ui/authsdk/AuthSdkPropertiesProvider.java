/*
 * Dagger factory that hands out the ProgressProperties stored in an ArgumentSpec; both get() and
 * the static provideProperties read them from the spec on every call.
 */
package com.yandex.passport.internal.ui.authsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yandex.passport.internal.properties.ProgressProperties;

public final class AuthSdkPropertiesProvider implements Factory {
    private final ArgumentSpec arguments;

    public AuthSdkPropertiesProvider(ArgumentSpec argumentSpec) {
        this.arguments = argumentSpec;
    }

    public static AuthSdkPropertiesProvider create(ArgumentSpec argumentSpec) {
        return new AuthSdkPropertiesProvider(argumentSpec);
    }

    public static ProgressProperties provideProperties(ArgumentSpec argumentSpec) {
        // checkNotNullFromProvides throws a NullPointerException when the spec has no properties,
        // so a null is never provided.
        return (ProgressProperties) Preconditions.checkNotNullFromProvides(argumentSpec.getProperties());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(this.arguments);
    }
}
