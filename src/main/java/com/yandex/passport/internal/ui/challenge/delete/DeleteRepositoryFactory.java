package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;

import ak.a_2;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.data.network.core.CommonBackendQuery;
import com.yandex.passport.internal.network.FrontendUrls;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

/**
 * Produces a DeleteWebLauncher, not a repository. A new one is built on each get() from the URL
 * use case, frontend URLs, backend query, UI language and properties.
 */
public final class DeleteRepositoryFactory implements e_2 {

    private final a_2 authorizationUrlUseCaseProvider;
    private final a_2 frontendUrlsProvider;
    private final a_2 commonBackendQueryProvider;
    private final a_2 uiLanguageProvider;
    private final a_2 propertiesProvider;

    public DeleteRepositoryFactory(a_2 authorizationUrlUseCaseProvider, a_2 frontendUrlsProvider, a_2 commonBackendQueryProvider, a_2 uiLanguageProvider, a_2 propertiesProvider) {
        this.authorizationUrlUseCaseProvider = authorizationUrlUseCaseProvider;
        this.frontendUrlsProvider = frontendUrlsProvider;
        this.commonBackendQueryProvider = commonBackendQueryProvider;
        this.uiLanguageProvider = uiLanguageProvider;
        this.propertiesProvider = propertiesProvider;
    }

    public static DeleteRepositoryFactory create(a_2 authorizationUrlUseCaseProvider, a_2 frontendUrlsProvider, a_2 commonBackendQueryProvider, a_2 uiLanguageProvider, a_2 propertiesProvider) {
        return new DeleteRepositoryFactory(authorizationUrlUseCaseProvider, frontendUrlsProvider, commonBackendQueryProvider, uiLanguageProvider, propertiesProvider);
    }

    /**
     * Parameter order matches the DeleteWebLauncher constructor. The field uiLanguageProvider is a
     * provider whose value is itself a UiLanguageProvider, so the two names coincide.
     */
    public static DeleteWebLauncher provideInstance(GetAuthorizationUrlUseCase authorizationUrlUseCase, FrontendUrls frontendUrls, CommonBackendQuery commonBackendQuery, UiLanguageProvider uiLanguageProvider, Properties properties) {
        return new DeleteWebLauncher(authorizationUrlUseCase, frontendUrls, commonBackendQuery, uiLanguageProvider, properties);
    }

    @Override
    public DeleteWebLauncher get() {
        // The properties binding must yield the general Properties type, not AuthProperties. A
        // mismatched binding throws ClassCastException only when get() runs.
        return provideInstance((GetAuthorizationUrlUseCase) authorizationUrlUseCaseProvider.get(), (FrontendUrls) frontendUrlsProvider.get(), (CommonBackendQuery) commonBackendQueryProvider.get(), (UiLanguageProvider) uiLanguageProvider.get(), (Properties) propertiesProvider.get());
    }
}
