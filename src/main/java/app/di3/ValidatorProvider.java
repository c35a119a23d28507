package app.di3;

import internal.Factory;
import internal.Preconditions;

import inject.Provider;
import app.flags.FlagStore;
import app.flags.FlagsSync;
import com.yandex.xplat.common.Network;

/**
 * Builds FlagsSync through createFlagsProvider from an Network and a FlagStore.
 */
public final class ValidatorProvider implements Factory {
    
    private final AppDependencies component;
    private final Provider marshallerProvider;
    private final Provider parserProvider;
    
    public ValidatorProvider(AppDependencies component, Provider marshallerProvider, Provider parserProvider) {
        this.component = component;
        this.marshallerProvider = marshallerProvider;
        this.parserProvider = parserProvider;
    }
    
    public static ValidatorProvider create(AppDependencies component, Provider marshallerProvider, Provider parserProvider) {
        return new ValidatorProvider(component, marshallerProvider, parserProvider);
    }
    
    public static FlagsSync provideValidator(AppDependencies component, Network marshaller, FlagStore parser) {
        return Preconditions.checkNotNull(component.createFlagsProvider(marshaller, parser));
    }
    
    @Override
    public FlagsSync get() {
        // marshallerProvider supplies the Network and parserProvider the FlagStore. They are fetched
        // left to right on every call, and a wrong type throws ClassCastException.
        return provideValidator(component, (Network) marshallerProvider.get(), (FlagStore) parserProvider.get());
    }
}
