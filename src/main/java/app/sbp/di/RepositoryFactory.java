/*
 * Dagger factory for the PollingController, which it obtains from SbpModule.provideSbpAppOpener.
 * get() asks the module on every call and turns a null result into a NullPointerException.
 */
package app.sbp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.sbp.ui.PollingController;

public final class RepositoryFactory implements Factory {
    private final SbpModule module;

    public RepositoryFactory(SbpModule module) {
        this.module = module;
    }

    public static RepositoryFactory create(SbpModule module) {
        return new RepositoryFactory(module);
    }

    public static PollingController provideRepository(SbpModule module) {
        return Preconditions.checkNotNull(module.provideSbpAppOpener());
    }

    @Override
    public PollingController get() {
        return provideRepository(this.module);
    }
}
