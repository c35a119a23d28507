/*
 * Binds LimitedApi for dependency injection. get calls invoke, which resolves Properties from its
 * provider and passes them to provideLimitedApi, which in turn calls AppModule's
 * provideLimitedApi. Unlike the other factories here, no Preconditions.checkNotNull step is
 * applied. Each get still reaches the module, so any side effects of that module call happen every
 * time.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.api.limited.LimitedApi;
import com.yandex.passport.internal.properties.Properties;

import di.Factory;
import inject.Provider;

public final class ProvideLimitedApiFactory implements Factory<LimitedApi> {
    private final AppModule module;
    private final Provider<Properties> propertiesProvider;

    public ProvideLimitedApiFactory(AppModule module, Provider<Properties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    public static ProvideLimitedApiFactory create(AppModule module, Provider<Properties> propertiesProvider) {
        return new ProvideLimitedApiFactory(module, propertiesProvider);
    }

    // The module method yields no instance, so this binding always provides null.
    public static LimitedApi provideLimitedApi(AppModule module, Properties properties) {
        module.provideLimitedApi(properties);
        return null;
    }

    /**
     * Resolves Properties on every call; get relies on this method to make the module call.
     */
    public LimitedApi invoke() {
        provideLimitedApi(module, propertiesProvider.get());
        return null;
    }

    @Override
    public LimitedApi get() {
        invoke();
        return null;
    }
}
