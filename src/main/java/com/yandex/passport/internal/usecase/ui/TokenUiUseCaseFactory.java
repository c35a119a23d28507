/*
 * Builds TokenUiUseCase from dispatchers, GetAuthorizationUrlUseCase, UiLanguageProvider,
 * ClientTokenDropper and TurboAppAuthProperties providers. The last of these is the type that
 * LanguageNetworkUseCaseFactory produces. create stores the providers, and get() resolves all five
 * and forwards them through newInstance to the constructor. Each call produces a new object, and
 * nothing is cached.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.ClientTokenDropper;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenUiUseCaseFactory implements Factory<TokenUiUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<GetAuthorizationUrlUseCase> useCase;

  private final Provider<UiLanguageProvider> language;

  /**
   * ClientTokenDropper is fourth here but third in TokenProviderUseCaseFactory, so argument lists
   * differ between the two.
   */
  private final Provider<ClientTokenDropper> tokens;

  /**
   * This provider yields TurboAppAuthProperties, which depends on dispatchers, UiLanguageProvider
   * and FrontendUrls.
   */
  private final Provider<TurboAppAuthProperties> networkUseCase;

  /**
   * No provider is null-checked. A null one fails with a NullPointerException at the first get().
   */
  public TokenUiUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<GetAuthorizationUrlUseCase> useCase,
      Provider<UiLanguageProvider> language,
      Provider<ClientTokenDropper> tokens,
      Provider<TurboAppAuthProperties> networkUseCase) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.language = language;
    this.tokens = tokens;
    this.networkUseCase = networkUseCase;
  }

  public static TokenUiUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<GetAuthorizationUrlUseCase> useCase,
      Provider<UiLanguageProvider> language,
      Provider<ClientTokenDropper> tokens,
      Provider<TurboAppAuthProperties> networkUseCase) {
    return new TokenUiUseCaseFactory(
        dispatchers, useCase, language, tokens, networkUseCase
    );
  }

  public static TokenUiUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAuthorizationUrlUseCase useCase, UiLanguageProvider language, ClientTokenDropper tokens,
      TurboAppAuthProperties networkUseCase) {
    return new TokenUiUseCase(dispatchers, useCase, language, tokens, networkUseCase);
  }

  /**
   * The providers resolve left to right, so a failure in, for example, the language provider skips
   * the token and TurboAppAuthProperties providers.
   */
  @Override
  public TokenUiUseCase get() {
    return newInstance(
        dispatchers.get(), useCase.get(), language.get(), tokens.get(), networkUseCase.get()
    );
  }
}
