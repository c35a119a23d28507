/*
 * Supplies a TimeProvider from AppModule's provideTimeProvider each time get is called; the module
 * is the only state held.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.TimeProvider;

import di.Factory;
import di.Preconditions;

public final class ProvideCommonConfigFactory implements Factory<TimeProvider> {
    private final AppModule module;

    public ProvideCommonConfigFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideCommonConfigFactory create(AppModule module) {
        return new ProvideCommonConfigFactory(module);
    }

    /**
     * Static form usable without a factory instance; all its work is this one module call.
     */
    public static TimeProvider provideCommonConfig(AppModule module) {
        return Preconditions.checkNotNull(module.provideTimeProvider());
    }

    @Override
    public TimeProvider get() {
        return provideCommonConfig(module);
    }
}
