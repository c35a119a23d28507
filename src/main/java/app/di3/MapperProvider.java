/*
 * Supplies the Mapper returned by AppDependencies.createLocalStore, after passing it through
 * Preconditions.checkNotNull. No instance is held, so every get() asks the component again, and
 * any sharing depends entirely on that method.
 */
package app.di3;

import internal.Factory;
import internal.Preconditions;

import payment.Mapper;

public final class MapperProvider implements Factory {
    
    private final AppDependencies component;
    
    public MapperProvider(AppDependencies component) {
        this.component = component;
    }
    
    public static MapperProvider create(AppDependencies component) {
        return new MapperProvider(component);
    }
    
    public static Mapper provideMapper(AppDependencies component) {
        return Preconditions.checkNotNull(component.createLocalStore());
    }
    
    @Override
    public Mapper get() {
        return provideMapper(component);
    }
}
