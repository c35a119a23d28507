/*
 * Builds Argument objects on demand. Three raw providers are held by position, and get() casts
 * their values to MasterKeyProvider, ErrorReporter and FlagsManager, in that order, before passing
 * them to newInstance.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.report.reporters.ErrorReporter;

public final class ArgumentFactory implements Factory {
    /**
     * Despite its name, this provider must yield a MasterKeyProvider, the same package-local type
     * StringEncryptionUseCaseFactory also requests.
     */
    private final Provider hostProvider;
    private final Provider reporterProvider;
    private final Provider flagsProvider;

    public ArgumentFactory(Provider provider, Provider provider2, Provider provider3) {
        this.hostProvider = provider;
        this.reporterProvider = provider2;
        this.flagsProvider = provider3;
    }

    public static ArgumentFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new ArgumentFactory(provider, provider2, provider3);
    }

    public static Argument newInstance(MasterKeyProvider masterKeyProvider, ErrorReporter errorReporter, FlagsManager flagsManager) {
        return new Argument(masterKeyProvider, errorReporter, flagsManager);
    }

    @Override
    public Argument get() {
        // Because the providers are raw, a provider passed in the wrong position yields a value
        // that fails its cast with ClassCastException when get() runs, not at construction.
        return newInstance((MasterKeyProvider) this.hostProvider.get(), (ErrorReporter) this.reporterProvider.get(), (FlagsManager) this.flagsProvider.get());
    }
}
