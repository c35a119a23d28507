/*
 * Produces the nested RestoreAuthUrlUseCase.AuthQrPollingUseCase from a dispatchers provider and a
 * RestoreAuthUrlUseCase provider. The outer type is what TokenProviderUseCaseFactory builds.
 * create wraps the providers, and get() resolves both and builds a new instance through
 * newInstance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenInnerUseCaseFactory implements Factory<RestoreAuthUrlUseCase.AuthQrPollingUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<RestoreAuthUrlUseCase> useCase;

  /**
   * The providers are kept without validation, so null surfaces only at get().
   */
  public TokenInnerUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<RestoreAuthUrlUseCase> useCase) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
  }

  public static TokenInnerUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<RestoreAuthUrlUseCase> useCase) {
    return new TokenInnerUseCaseFactory(dispatchers, useCase);
  }

  public static RestoreAuthUrlUseCase.AuthQrPollingUseCase newInstance(CoroutineDispatchers dispatchers,
      RestoreAuthUrlUseCase useCase) {
    return new RestoreAuthUrlUseCase.AuthQrPollingUseCase(dispatchers, useCase);
  }

  /**
   * The dispatchers are resolved first. Resolving the outer use case may construct it together
   * with its five dependencies.
   */
  @Override
  public RestoreAuthUrlUseCase.AuthQrPollingUseCase get() {
    return newInstance(dispatchers.get(), useCase.get());
  }
}
