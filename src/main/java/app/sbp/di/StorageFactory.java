/*
 * Dagger factory that turns an ActionFlow from its Provider into an ActionSender through
 * SbpModule.provideFlowObserver. Each get() resolves the provider again before calling the module,
 * so the flow passed in is whatever the provider returns at that moment; a null sender throws
 * NullPointerException.
 */
package app.sbp.di;

import action.ActionFlow;
import action.ActionSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageFactory implements Factory {
    private final SbpModule module;

    private final Provider provider;

    public StorageFactory(SbpModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static StorageFactory create(SbpModule module, Provider provider) {
        return new StorageFactory(module, provider);
    }

    public static ActionSender provideStorage(SbpModule module, ActionFlow flowObserver) {
        return Preconditions.checkNotNull(module.provideFlowObserver(flowObserver));
    }

    @Override
    public ActionSender get() {
        return provideStorage(this.module, (ActionFlow)this.provider.get());
    }
}
