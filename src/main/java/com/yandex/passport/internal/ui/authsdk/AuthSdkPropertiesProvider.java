package com.yandex.passport.internal.ui.authsdk;

import Xi.e_2;

import com.yandex.passport.internal.properties.ProgressProperties;

/**
 * Injection provider that returns the ProgressProperties held by the ArgumentSpec it was created
 * with, reading them again on every get().
 */
public final class AuthSdkPropertiesProvider implements e_2 {
    private final ArgumentSpec arguments;

    public AuthSdkPropertiesProvider(ArgumentSpec argumentSpec) {
        this.arguments = argumentSpec;
    }

    public static AuthSdkPropertiesProvider create(ArgumentSpec argumentSpec) {
        return new AuthSdkPropertiesProvider(argumentSpec);
    }

    public static ProgressProperties provideProperties(ArgumentSpec argumentSpec) {
        return (ProgressProperties) Xi.h_2.e(argumentSpec.getProperties());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(this.arguments);
    }
}
