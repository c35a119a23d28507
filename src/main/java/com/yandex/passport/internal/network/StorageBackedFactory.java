/*
 * Produces a new StorageBackedDelegate on each get() from a DataStoreManager, a CommonInfo and a
 * SourceReporter, read from three providers at call time. newInstance does the same construction
 * for callers that already hold the three objects, and create only wraps the constructor.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.internal.report.reporters.SourceReporter;
import com.yandex.passport.internal.storage.datastore.DataStoreManager;

import di.Factory;
import inject.Provider;

public final class StorageBackedFactory implements Factory {
    private final Provider storageProvider;
    private final Provider commonProvider;
    private final Provider reporterProvider;

    public StorageBackedFactory(Provider storageProvider, Provider commonProvider, Provider reporterProvider) {
        this.storageProvider = storageProvider;
        this.commonProvider = commonProvider;
        this.reporterProvider = reporterProvider;
    }

    public static StorageBackedFactory create(Provider storageProvider, Provider commonProvider, Provider reporterProvider) {
        return new StorageBackedFactory(storageProvider, commonProvider, reporterProvider);
    }

    public static StorageBackedDelegate newInstance(DataStoreManager dataStoreManager, CommonInfo commonInfo, SourceReporter sourceReporter) {
        return new StorageBackedDelegate(dataStoreManager, commonInfo, sourceReporter);
    }

    @Override
    public StorageBackedDelegate get() {
        // Casting fails with ClassCastException if a provider returns another type. The providers
        // are read in the order storage, common, reporter.
        return newInstance((DataStoreManager) storageProvider.get(), (CommonInfo) commonProvider.get(), (SourceReporter) reporterProvider.get());
    }
}
