/*
 * Builds ShowAuthCodeUseCase from dispatchers, UrlRestorer, GetAuthorizationUrlUseCase and
 * UiLanguageProvider providers. Its result is the outer object that SmsInnerUseCaseFactory hands
 * to PollAuthCode. create wraps the providers, and get() resolves them and constructs a new
 * instance through newInstance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmsUseCaseFactory implements Factory<ShowAuthCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * This UrlRestorer provider corresponds to the network field in TokenProviderUseCaseFactory,
   * which takes the same three inputs plus ClientTokenDropper.
   */
  private final Provider<UrlRestorer> networkApi;

  private final Provider<GetAuthorizationUrlUseCase> useCase;

  private final Provider<UiLanguageProvider> language;

  /**
   * There is no null check. A null provider only fails with a NullPointerException inside get().
   */
  public SmsUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> networkApi, Provider<GetAuthorizationUrlUseCase> useCase,
      Provider<UiLanguageProvider> language) {
    this.dispatchers = dispatchers;
    this.networkApi = networkApi;
    this.useCase = useCase;
    this.language = language;
  }

  public static SmsUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> networkApi, Provider<GetAuthorizationUrlUseCase> useCase,
      Provider<UiLanguageProvider> language) {
    return new SmsUseCaseFactory(dispatchers, networkApi, useCase, language);
  }

  public static ShowAuthCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      UrlRestorer networkApi, GetAuthorizationUrlUseCase useCase, UiLanguageProvider language) {
    return new ShowAuthCodeUseCase(dispatchers, networkApi, useCase, language);
  }

  /**
   * The providers resolve left to right, and a throwing provider skips those after it.
   */
  @Override
  public ShowAuthCodeUseCase get() {
    return newInstance(dispatchers.get(), networkApi.get(), useCase.get(), language.get());
  }
}
