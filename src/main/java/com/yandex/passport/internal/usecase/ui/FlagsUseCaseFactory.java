/*
 * Produces AccountsSortUseCase from a dispatchers provider and a FlagsManager provider. create
 * wraps them, and get() resolves both and constructs a new use case through newInstance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.flags.FlagsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlagsUseCaseFactory implements Factory<AccountsSortUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<FlagsManager> flags;

  /**
   * Neither provider is checked for null, so a null one fails only at get().
   */
  public FlagsUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<FlagsManager> flags) {
    this.dispatchers = dispatchers;
    this.flags = flags;
  }

  public static FlagsUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<FlagsManager> flags) {
    return new FlagsUseCaseFactory(dispatchers, flags);
  }

  public static AccountsSortUseCase newInstance(CoroutineDispatchers dispatchers,
      FlagsManager flags) {
    return new AccountsSortUseCase(dispatchers, flags);
  }

  /**
   * The dispatchers are resolved before the flags, because Java evaluates arguments left to right.
   */
  @Override
  public AccountsSortUseCase get() {
    return newInstance(dispatchers.get(), flags.get());
  }
}
