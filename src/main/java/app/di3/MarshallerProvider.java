package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import com.yandex.xplat.common.Network;
import com.yandex.xplat.common.NetworkConfig;

/**
 * Builds an Network through createNetwork from the NetworkConfig that ConverterProvider yields.
 */
public final class MarshallerProvider implements Factory {
    
    private final AppDependencies component;
    private final Provider converterProvider;
    
    public MarshallerProvider(AppDependencies component, Provider converterProvider) {
        this.component = component;
        this.converterProvider = converterProvider;
    }
    
    public static MarshallerProvider create(AppDependencies component, Provider converterProvider) {
        return new MarshallerProvider(component, converterProvider);
    }
    
    public static Network provideMarshaller(AppDependencies component, NetworkConfig converter) {
        return Preconditions.checkNotNull(component.createNetwork(converter));
    }
    
    @Override
    public Network get() {
        // The NetworkConfig is fetched on every call. A provider of another type fails the cast.
        return provideMarshaller(component, (NetworkConfig) converterProvider.get());
    }
}
