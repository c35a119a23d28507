/*
 * Dagger factory that builds an ErrorCallback from a ClickListenerHolder. get() first pulls the
 * holder from the injected raw Provider and casts it, so a mismatched binding fails there with
 * ClassCastException; it then passes the holder to SbpModule.provideSubjectReader, and a null
 * callback throws NullPointerException.
 */
package app.sbp.di;

import app.di4.ClickListenerHolder;
import app.di4.ErrorCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReaderFactory implements Factory {
    private final SbpModule module;

    private final Provider provider;

    public ReaderFactory(SbpModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ReaderFactory create(SbpModule module, Provider provider) {
        return new ReaderFactory(module, provider);
    }

    public static ErrorCallback provideReader(SbpModule module, ClickListenerHolder subjectReader) {
        return Preconditions.checkNotNull(module.provideSubjectReader(subjectReader));
    }

    @Override
    public ErrorCallback get() {
        return provideReader(this.module, (ClickListenerHolder)this.provider.get());
    }
}
