/*
 * Supplies a UserInfoMapper. Each get call resolves a Json instance from its provider and passes
 * it to AppModule's provideUserInfoMapper.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.mappers.UserInfoMapper;

import di.Factory;
import di.Preconditions;
import inject.Provider;
import serialization.Json;

public final class ProvideMapperFactory implements Factory<UserInfoMapper> {
    private final AppModule module;
    /**
     * Despite its name, this provider yields Json, which becomes the argument to
     * provideUserInfoMapper.
     */
    private final Provider<Json> propertiesProvider;

    public ProvideMapperFactory(AppModule module, Provider<Json> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    public static ProvideMapperFactory create(AppModule module, Provider<Json> propertiesProvider) {
        return new ProvideMapperFactory(module, propertiesProvider);
    }

    /**
     * Static form shared with get; the result passes through Preconditions.checkNotNull before it
     * is returned.
     */
    public static UserInfoMapper provideMapper(AppModule module, Json json) {
        return Preconditions.checkNotNull(module.provideUserInfoMapper(json));
    }

    @Override
    public UserInfoMapper get() {
        return provideMapper(module, propertiesProvider.get());
    }
}
