/*
 * Builds a FlagsProvider through AppDependencies.createAppEnvironment from a Y0_2 value and a raw
 * Map, then applies Preconditions.checkNotNull. Each input comes from an untyped Provider.
 * LoggerProvider and MapProvider supply values of those two types. Nothing is cached, so every
 * get() re-fetches both inputs and calls the component again.
 */
package app.di3;

import java.util.Map;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.flags.FlagsProvider;
import com.yandex.xplat.common.Y0_2;

public final class RepositoryProvider implements Factory {
    
    private final AppDependencies component;
    private final Provider loggerProvider;
    private final Provider mapProvider;
    
    public RepositoryProvider(AppDependencies component, Provider loggerProvider, Provider mapProvider) {
        this.component = component;
        this.loggerProvider = loggerProvider;
        this.mapProvider = mapProvider;
    }
    
    public static RepositoryProvider create(AppDependencies component, Provider loggerProvider, Provider mapProvider) {
        return new RepositoryProvider(component, loggerProvider, mapProvider);
    }
    
    public static FlagsProvider provideRepository(AppDependencies component, Y0_2 logger, Map map) {
        return Preconditions.checkNotNull(component.createAppEnvironment(logger, map));
    }
    
    @Override
    public FlagsProvider get() {
        // The logger Provider is read before the map Provider, and a value of the wrong type from
        // either one throws ClassCastException.
        return provideRepository(component, (Y0_2) loggerProvider.get(), (Map) mapProvider.get());
    }
}
