/*
 * Builds a SyncController for dependency injection from an Android Context, a Clock and a
 * FlagsManager. Each get call resolves the three providers in that order and passes the values to
 * AppModule's provideSyncController. The result then goes through Preconditions.checkNotNull.
 * Nothing is cached here.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.sync.SyncController;
import com.yandex.passport.internal.flags.FlagsManager;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideSyncFactory implements Factory<SyncController> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    /**
     * Despite the field name, this yields a Clock, which becomes the second argument to
     * provideSyncController.
     */
    private final Provider<Clock> configProvider;
    private final Provider<FlagsManager> flagsProvider;

    public ProvideSyncFactory(AppModule module, Provider<Context> contextProvider, Provider<Clock> configProvider, Provider<FlagsManager> flagsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.flagsProvider = flagsProvider;
    }

    public static ProvideSyncFactory create(AppModule module, Provider<Context> contextProvider, Provider<Clock> configProvider, Provider<FlagsManager> flagsProvider) {
        return new ProvideSyncFactory(module, contextProvider, configProvider, flagsProvider);
    }

    /**
     * Here configProvider and flagsProvider are already-resolved Clock and FlagsManager values,
     * not providers. The method is static, so the fields with the same names are not reachable.
     */
    public static SyncController provideSync(AppModule module, Context context, Clock configProvider, FlagsManager flagsProvider) {
        return Preconditions.checkNotNull(module.provideSyncController(context, configProvider, flagsProvider));
    }

    @Override
    public SyncController get() {
        return provideSync(module, contextProvider.get(), configProvider.get(), flagsProvider.get());
    }
}
