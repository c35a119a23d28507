/*
 * Supplies NetworkConfig instances to a dependency-injection graph, combining an account state
 * holder, config storage, flags manager, resources provider and config template. The five
 * providers are stored at construction. get() reads each of them on every call and hands the cast
 * results to newInstance, so every call builds a new NetworkConfig from whatever the providers
 * return at that moment. create and newInstance allow construction without calling the constructor
 * or get directly.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.resources.ResourcesProvider;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.config.template.ConfigTemplate;
import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.properties.AccountStateHolder;

import di.Factory;
import inject.Provider;

public final class NetworkConfigFactory implements Factory {
    private final Provider propertiesProvider;
    private final Provider environmentProvider;
    private final Provider flagsProvider;
    private final Provider resourcesProvider;
    private final Provider templateProvider;

    public NetworkConfigFactory(Provider propertiesProvider, Provider environmentProvider, Provider flagsProvider, Provider resourcesProvider, Provider templateProvider) {
        this.propertiesProvider = propertiesProvider;
        this.environmentProvider = environmentProvider;
        this.flagsProvider = flagsProvider;
        this.resourcesProvider = resourcesProvider;
        this.templateProvider = templateProvider;
    }

    public static NetworkConfigFactory create(Provider propertiesProvider, Provider environmentProvider, Provider flagsProvider, Provider resourcesProvider, Provider templateProvider) {
        return new NetworkConfigFactory(propertiesProvider, environmentProvider, flagsProvider, resourcesProvider, templateProvider);
    }

    public static NetworkConfig newInstance(AccountStateHolder accountStateHolder, ConfigStorage configStorage, FlagsManager flagsManager, ResourcesProvider resourcesProvider, ConfigTemplate configTemplate) {
        return new NetworkConfig(accountStateHolder, configStorage, flagsManager, resourcesProvider, configTemplate);
    }

    @Override
    public NetworkConfig get() {
        // Providers are matched to arguments by cast, not by field name: propertiesProvider must
        // yield an AccountStateHolder and environmentProvider a ConfigStorage, or a
        // ClassCastException is thrown.
        return newInstance((AccountStateHolder) propertiesProvider.get(), (ConfigStorage) environmentProvider.get(), (FlagsManager) flagsProvider.get(), (ResourcesProvider) resourcesProvider.get(), (ConfigTemplate) templateProvider.get());
    }
}
