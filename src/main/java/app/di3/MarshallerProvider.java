package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import com.yandex.xplat.common.n0_2;
import com.yandex.xplat.common.o0_2;

/**
 * Builds an n0_2 through createNetwork from the o0_2 that ConverterProvider yields.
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
    
    public static n0_2 provideMarshaller(AppDependencies component, o0_2 converter) {
        return Preconditions.checkNotNull(component.createNetwork(converter));
    }
    
    @Override
    public n0_2 get() {
        // The o0_2 is fetched on every call. A provider of another type fails the cast.
        return provideMarshaller(component, (o0_2) converterProvider.get());
    }
}
