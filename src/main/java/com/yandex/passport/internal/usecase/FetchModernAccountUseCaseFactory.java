/*
 * Builds FetchModernAccountUseCase from five dependencies: dispatchers, a GetMegaUserInfoUseCase,
 * a LoginReporter2, a DatabaseHelper and a UiLanguageProvider. They are held as raw providers in
 * that order. Each get() call reads every provider, casts the values and passes them through
 * newInstance to the constructor. The use case returned here is itself the second dependency of
 * FetchAndSaveAccountUseCase and AuthorizeByMasterTokenUseCase in the factories above.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.report.reporters.LoginReporter2;

public final class FetchModernAccountUseCaseFactory implements Factory {
    private final Provider coroutineDispatcherProvider;
    /**
     * Despite its name, this provider must yield GetMegaUserInfoUseCase, the type
     * GetMegaUserInfoUseCaseFactory builds.
     */
    private final Provider settingsProvider;
    /**
     * Yields LoginReporter2, used as the third argument.
     */
    private final Provider reporterProvider;
    /**
     * Yields the DatabaseHelper, the fourth argument.
     */
    private final Provider databaseProvider;
    /**
     * Yields the UiLanguageProvider, the last argument.
     */
    private final Provider langProvider;

    public FetchModernAccountUseCaseFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.coroutineDispatcherProvider = provider;
        this.settingsProvider = provider2;
        this.reporterProvider = provider3;
        this.databaseProvider = provider4;
        this.langProvider = provider5;
    }

    public static FetchModernAccountUseCaseFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new FetchModernAccountUseCaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static FetchModernAccountUseCase newInstance(CoroutineDispatchers coroutineDispatchers, GetMegaUserInfoUseCase getMegaUserInfoUseCase, LoginReporter2 loginReporter2, DatabaseHelper databaseHelper, UiLanguageProvider uiLanguageProvider) {
        return new FetchModernAccountUseCase(coroutineDispatchers, getMegaUserInfoUseCase, loginReporter2, databaseHelper, uiLanguageProvider);
    }

    @Override
    public FetchModernAccountUseCase get() {
        // Casts happen here rather than at construction, so a provider in the wrong slot only
        // fails when the first instance is requested.
        return newInstance((CoroutineDispatchers) this.coroutineDispatcherProvider.get(), (GetMegaUserInfoUseCase) this.settingsProvider.get(), (LoginReporter2) this.reporterProvider.get(), (DatabaseHelper) this.databaseProvider.get(), (UiLanguageProvider) this.langProvider.get());
    }
}
