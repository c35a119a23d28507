/*
 * Produces an EnvironmentRouter for dependency injection. Each get call resolves the headers map
 * and then the params map from their providers, and passes both to the module's provideClient
 * method. Nothing is cached here, so each call asks the module again.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.client.EnvironmentRouter;

import java.util.Map;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideClientFactory implements Factory<EnvironmentRouter> {
    private final Dimens module;
    /**
     * Both Map providers use raw types, so the key and value types of headers and params are not
     * checked at compile time here.
     */
    private final Provider<Map> headersProvider;
    private final Provider<Map> paramsProvider;

    public ProvideClientFactory(Dimens module, Provider<Map> headersProvider, Provider<Map> paramsProvider) {
        this.module = module;
        this.headersProvider = headersProvider;
        this.paramsProvider = paramsProvider;
    }

    public static ProvideClientFactory create(Dimens module, Provider<Map> headersProvider, Provider<Map> paramsProvider) {
        return new ProvideClientFactory(module, headersProvider, paramsProvider);
    }

    /**
     * Headers come first and params second, matching the order of the module's provideClient
     * parameters.
     */
    public static EnvironmentRouter provideClient(Dimens module, Map headers, Map params) {
        return Preconditions.checkNotNull(module.provideClient(headers, params));
    }

    @Override
    public EnvironmentRouter get() {
        return provideClient(module, headersProvider.get(), paramsProvider.get());
    }
}
