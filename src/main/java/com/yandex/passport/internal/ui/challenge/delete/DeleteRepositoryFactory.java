/*
 * Builds a DeleteWebLauncher from five injected providers: an authorization-URL use case, frontend
 * URLs, a common backend query, the UI language provider and Properties. get() queries each
 * provider once, casts the results and hands them to provideInstance, which calls the constructor.
 * Every call therefore returns a fresh launcher.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.internal.network.FrontendUrls;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

public final class DeleteRepositoryFactory implements Factory {

    /**
     * These are raw providers. The bound types are enforced only by the casts in get(), which
     * throw ClassCastException on a mismatch.
     */
    private final Provider authorizationUrlUseCaseProvider;
    private final Provider frontendUrlsProvider;
    private final Provider commonBackendQueryProvider;
    private final Provider uiLanguageProvider;
    private final Provider propertiesProvider;

    public DeleteRepositoryFactory(Provider authorizationUrlUseCaseProvider, Provider frontendUrlsProvider, Provider commonBackendQueryProvider, Provider uiLanguageProvider, Provider propertiesProvider) {
        this.authorizationUrlUseCaseProvider = authorizationUrlUseCaseProvider;
        this.frontendUrlsProvider = frontendUrlsProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.uiLanguageProvider = uiLanguageProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static DeleteRepositoryFactory create(Provider authorizationUrlUseCaseProvider, Provider frontendUrlsProvider, Provider commonBackendQueryProvider, Provider uiLanguageProvider, Provider propertiesProvider) {
        return new DeleteRepositoryFactory(authorizationUrlUseCaseProvider, frontendUrlsProvider, commonBackendQueryProvider, uiLanguageProvider, propertiesProvider);
    }

    /**
     * Static path for callers that already hold the five values. The parameters are passed to the
     * constructor in this same order.
     */
    public static DeleteWebLauncher provideInstance(GetAuthorizationUrlUseCase authorizationUrlUseCase, FrontendUrls frontendUrls, CommonBackendQuery commonBackendQuery, UiLanguageProvider uiLanguageProvider, Properties properties) {
        return new DeleteWebLauncher(authorizationUrlUseCase, frontendUrls, commonBackendQuery, uiLanguageProvider, properties);
    }

    @Override
    public DeleteWebLauncher get() {
        // Arguments are evaluated left to right, so authorizationUrlUseCaseProvider is asked first
        // and propertiesProvider last. Any provider that throws stops construction.
        return provideInstance((GetAuthorizationUrlUseCase) authorizationUrlUseCaseProvider.get(), (FrontendUrls) frontendUrlsProvider.get(), (CommonBackendQuery) commonBackendQueryProvider.get(), (UiLanguageProvider) uiLanguageProvider.get(), (Properties) propertiesProvider.get());
    }
}
