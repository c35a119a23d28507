/*
 * Dagger factory that chains two bindings: get() takes an ActionFlow from the Provider, casts it,
 * and passes it to SbpModule.provideFlowReader, which yields the ActionFlowReceiver. The provider
 * is resolved again on every get(), so whether receivers share one flow depends on that provider;
 * a null receiver throws NullPointerException.
 */
package app.sbp.di;

import action.ActionFlow;
import action.ActionFlowReceiver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionFactory implements Factory {
    private final SbpModule module;

    private final Provider provider;

    public SessionFactory(SbpModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionFactory create(SbpModule module, Provider provider) {
        return new SessionFactory(module, provider);
    }

    public static ActionFlowReceiver provideSession(SbpModule module, ActionFlow flowReader) {
        return Preconditions.checkNotNull(module.provideFlowReader(flowReader));
    }

    @Override
    public ActionFlowReceiver get() {
        return provideSession(this.module, (ActionFlow)this.provider.get());
    }
}
