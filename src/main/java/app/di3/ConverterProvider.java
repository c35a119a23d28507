package app.di3;

import internal.Factory;
import internal.Preconditions;

import com.yandex.xplat.common.NetworkConfig;

/**
 * Binding for NetworkConfig from createNetworkConfig. MarshallerProvider consumes this value, and each
 * get() calls the component again.
 */
public final class ConverterProvider implements Factory {
    
    private final AppDependencies component;
    
    public ConverterProvider(AppDependencies component) {
        this.component = component;
    }
    
    public static ConverterProvider create(AppDependencies component) {
        return new ConverterProvider(component);
    }
    
    public static NetworkConfig provideConverter(AppDependencies component) {
        return Preconditions.checkNotNull(component.createNetworkConfig());
    }
    
    @Override
    public NetworkConfig get() {
        return provideConverter(component);
    }
}
