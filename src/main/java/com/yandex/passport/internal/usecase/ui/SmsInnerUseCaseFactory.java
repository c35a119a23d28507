/*
 * Produces the nested ShowAuthCodeUseCase.PollAuthCode from a dispatchers provider and a
 * ShowAuthCodeUseCase provider. The outer type is what SmsUseCaseFactory builds. create wraps both
 * providers, and get() resolves them and constructs a new PollAuthCode through newInstance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmsInnerUseCaseFactory implements Factory<ShowAuthCodeUseCase.PollAuthCode> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<ShowAuthCodeUseCase> useCase;

  /**
   * The providers are stored unchecked, so a null one fails only at get().
   */
  public SmsInnerUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<ShowAuthCodeUseCase> useCase) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
  }

  public static SmsInnerUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<ShowAuthCodeUseCase> useCase) {
    return new SmsInnerUseCaseFactory(dispatchers, useCase);
  }

  public static ShowAuthCodeUseCase.PollAuthCode newInstance(CoroutineDispatchers dispatchers,
      ShowAuthCodeUseCase useCase) {
    return new ShowAuthCodeUseCase.PollAuthCode(dispatchers, useCase);
  }

  /**
   * Resolving the ShowAuthCodeUseCase provider may itself build that use case with its own
   * dependencies. This depends on how the provider is bound.
   */
  @Override
  public ShowAuthCodeUseCase.PollAuthCode get() {
    return newInstance(dispatchers.get(), useCase.get());
  }
}
