/*
 * Produces TurboAppAuthProperties from providers of dispatchers, UiLanguageProvider and
 * FrontendUrls. TokenUiUseCaseFactory asks for this type as a dependency. create wraps the
 * providers, and get() resolves them and calls the constructor through newInstance. Each call
 * yields a distinct object.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.network.FrontendUrls;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LanguageNetworkUseCaseFactory implements Factory<TurboAppAuthProperties> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<UiLanguageProvider> language;

  /**
   * The field holds a FrontendUrls provider, and its value is the third constructor argument.
   */
  private final Provider<FrontendUrls> networkApi;

  public LanguageNetworkUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<UiLanguageProvider> language, Provider<FrontendUrls> networkApi) {
    this.dispatchers = dispatchers;
    this.language = language;
    this.networkApi = networkApi;
  }

  public static LanguageNetworkUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<UiLanguageProvider> language, Provider<FrontendUrls> networkApi) {
    return new LanguageNetworkUseCaseFactory(dispatchers, language, networkApi);
  }

  /**
   * The three parameter types differ, so a mismatched order with the constructor fails at compile
   * time.
   */
  public static TurboAppAuthProperties newInstance(CoroutineDispatchers dispatchers,
      UiLanguageProvider language, FrontendUrls networkApi) {
    return new TurboAppAuthProperties(dispatchers, language, networkApi);
  }

  /**
   * The providers are resolved left to right. If one throws, the rest are skipped.
   */
  @Override
  public TurboAppAuthProperties get() {
    return newInstance(dispatchers.get(), language.get(), networkApi.get());
  }
}
