/*
 * Builds StringEncryptionUseCase from a MasterKeyProvider, a FlagsManager and an ErrorReporter.
 * Unlike the use cases above, it takes no dispatchers. get() reads the three providers in that
 * order and calls newInstance.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.internal.flags.FlagsManager;
import com.yandex.passport.internal.report.reporters.ErrorReporter;

public final class StringEncryptionUseCaseFactory implements Factory {
    /**
     * Despite its name, this provider must yield MasterKeyProvider.
     */
    private final Provider hostProvider;
    /**
     * Flags come second here, whereas ArgumentFactory takes the reporter second. Constructor
     * positions must follow this file's newInstance order.
     */
    private final Provider flagsProvider;
    private final Provider reporterProvider;

    public StringEncryptionUseCaseFactory(Provider provider, Provider provider2, Provider provider3) {
        this.hostProvider = provider;
        this.flagsProvider = provider2;
        this.reporterProvider = provider3;
    }

    public static StringEncryptionUseCaseFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new StringEncryptionUseCaseFactory(provider, provider2, provider3);
    }

    public static StringEncryptionUseCase newInstance(MasterKeyProvider masterKeyProvider, FlagsManager flagsManager, ErrorReporter errorReporter) {
        return new StringEncryptionUseCase(masterKeyProvider, flagsManager, errorReporter);
    }

    @Override
    public StringEncryptionUseCase get() {
        // Returns a new instance on every call.
        return newInstance((MasterKeyProvider) this.hostProvider.get(), (FlagsManager) this.flagsProvider.get(), (ErrorReporter) this.reporterProvider.get());
    }
}
