package app.di3;

import internal.Factory;
import internal.Preconditions;

import com.yandex.xplat.common.o0_2;

/**
 * Binding for o0_2 from createNetworkConfig. MarshallerProvider consumes this value, and each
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
    
    public static o0_2 provideConverter(AppDependencies component) {
        return Preconditions.checkNotNull(component.createNetworkConfig());
    }
    
    @Override
    public o0_2 get() {
        return provideConverter(component);
    }
}
