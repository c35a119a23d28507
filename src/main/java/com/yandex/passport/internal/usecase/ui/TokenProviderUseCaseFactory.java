/*
 * Builds RestoreAuthUrlUseCase from five providers: dispatchers, UrlRestorer, ClientTokenDropper,
 * GetAuthorizationUrlUseCase and UiLanguageProvider. Its product is the outer object that
 * TokenInnerUseCaseFactory passes to AuthQrPollingUseCase. create wraps the providers, and get()
 * resolves them and calls the constructor through newInstance, yielding a new instance every time.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.core.tokens.ClientTokenDropper;
import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenProviderUseCaseFactory implements Factory<RestoreAuthUrlUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<UrlRestorer> network;

  /**
   * ClientTokenDropper is the one input this factory takes beyond the four that SmsUseCaseFactory
   * uses.
   */
  private final Provider<ClientTokenDropper> tokens;

  private final Provider<GetAuthorizationUrlUseCase> useCase;

  private final Provider<UiLanguageProvider> language;

  /**
   * The providers are stored as given. A null provider throws only when get() dereferences it.
   */
  public TokenProviderUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> network, Provider<ClientTokenDropper> tokens,
      Provider<GetAuthorizationUrlUseCase> useCase, Provider<UiLanguageProvider> language) {
    this.dispatchers = dispatchers;
    this.network = network;
    this.tokens = tokens;
    this.useCase = useCase;
    this.language = language;
  }

  public static TokenProviderUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> network, Provider<ClientTokenDropper> tokens,
      Provider<GetAuthorizationUrlUseCase> useCase, Provider<UiLanguageProvider> language) {
    return new TokenProviderUseCaseFactory(dispatchers, network, tokens, useCase, language);
  }

  /**
   * The five parameter types are distinct, so a reordering that disagrees with
   * RestoreAuthUrlUseCase's constructor does not compile.
   */
  public static RestoreAuthUrlUseCase newInstance(CoroutineDispatchers dispatchers,
      UrlRestorer network, ClientTokenDropper tokens, GetAuthorizationUrlUseCase useCase,
      UiLanguageProvider language) {
    return new RestoreAuthUrlUseCase(dispatchers, network, tokens, useCase, language);
  }

  /**
   * Resolution happens left to right. An exception from one provider leaves the later ones
   * uncalled and returns no instance.
   */
  @Override
  public RestoreAuthUrlUseCase get() {
    return newInstance(
        dispatchers.get(), network.get(), tokens.get(), useCase.get(), language.get()
    );
  }
}
