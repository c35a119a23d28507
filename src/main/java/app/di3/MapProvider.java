/*
 * Supplies the raw Map from AppDependencies.collectDeviceInfo, after Preconditions.checkNotNull.
 * RepositoryProvider takes a Map of this type as its second input. Each get() calls the component
 * again, since no Map is stored.
 */
package app.di3;

import java.util.Map;

import internal.Factory;
import internal.Preconditions;

public final class MapProvider implements Factory {
    
    private final AppDependencies component;
    
    public MapProvider(AppDependencies component) {
        this.component = component;
    }
    
    public static MapProvider create(AppDependencies component) {
        return new MapProvider(component);
    }
    
    public static Map provideMap(AppDependencies component) {
        return Preconditions.checkNotNull(component.collectDeviceInfo());
    }
    
    @Override
    public Map get() {
        return provideMap(component);
    }
}
