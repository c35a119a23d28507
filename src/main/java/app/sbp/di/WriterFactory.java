/*
 * Dagger factory that builds a ViewBinder, through SbpModule.provideViewObserver, from the
 * ClickListenerHolder its Provider returns. get() resolves the provider first and casts its raw
 * result, so a mismatched binding fails there with ClassCastException; a null binder throws
 * NullPointerException.
 */
package app.sbp.di;

import app.di4.ClickListenerHolder;
import app.di4.ViewBinder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WriterFactory implements Factory {
    private final SbpModule module;

    private final Provider provider;

    public WriterFactory(SbpModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static WriterFactory create(SbpModule module, Provider provider) {
        return new WriterFactory(module, provider);
    }

    public static ViewBinder provideWriter(SbpModule module, ClickListenerHolder subjectObserver) {
        return Preconditions.checkNotNull(module.provideViewObserver(subjectObserver));
    }

    @Override
    public ViewBinder get() {
        return provideWriter(this.module, (ClickListenerHolder)this.provider.get());
    }
}
