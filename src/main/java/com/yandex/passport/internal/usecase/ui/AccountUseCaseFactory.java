/*
 * Produces AuthMethodsUseCase from four providers: ModernAccountAuthorizer, ErrorMapper,
 * SuggestedLanguageUseCase and dispatchers. create captures the providers, and get() resolves them
 * and routes the values through newInstance to the constructor. Every get() returns a new object
 * because nothing is cached.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.ModernAccountAuthorizer;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUseCaseFactory implements Factory<AuthMethodsUseCase> {
  private final Provider<ModernAccountAuthorizer> accountProvider;

  private final Provider<ErrorMapper> uiController;

  private final Provider<SuggestedLanguageUseCase> useCase;

  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * Dispatchers are the last parameter here. No provider is null-checked, and a null one throws
   * only when get() runs.
   */
  public AccountUseCaseFactory(Provider<ModernAccountAuthorizer> accountProvider,
      Provider<ErrorMapper> uiController, Provider<SuggestedLanguageUseCase> useCase,
      Provider<CoroutineDispatchers> dispatchers) {
    this.accountProvider = accountProvider;
    this.uiController = uiController;
    this.useCase = useCase;
    this.dispatchers = dispatchers;
  }

  public static AccountUseCaseFactory create(Provider<ModernAccountAuthorizer> accountProvider,
      Provider<ErrorMapper> uiController, Provider<SuggestedLanguageUseCase> useCase,
      Provider<CoroutineDispatchers> dispatchers) {
    return new AccountUseCaseFactory(accountProvider, uiController, useCase, dispatchers);
  }

  /**
   * The four types are distinct, so the positional hand-off to AuthMethodsUseCase is checked at
   * compile time.
   */
  public static AuthMethodsUseCase newInstance(ModernAccountAuthorizer accountProvider,
      ErrorMapper uiController, SuggestedLanguageUseCase useCase,
      CoroutineDispatchers dispatchers) {
    return new AuthMethodsUseCase(accountProvider, uiController, useCase, dispatchers);
  }

  /**
   * The providers are resolved left to right, and an exception from one stops the others.
   */
  @Override
  public AuthMethodsUseCase get() {
    return newInstance(
        accountProvider.get(), uiController.get(), useCase.get(), dispatchers.get()
    );
  }
}
