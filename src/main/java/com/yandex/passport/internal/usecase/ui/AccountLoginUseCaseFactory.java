/*
 * Builds StartRegistrationUseCase from seven providers: ModernAccountAuthorizer, ErrorMapper,
 * SendSmsCodeUseCase, dispatchers, SuggestedLanguageUseCase, TokenApi and EnvironmentMapper. The
 * static create wraps the providers. get() resolves every provider and passes the values through
 * newInstance to the constructor. SendSmsCodeUseCase is the same type that ApiUseCaseFactory
 * produces, and Dagger's Factory extends Provider, so such a factory can fill that slot.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.TokenApi;
import com.yandex.passport.internal.account.ModernAccountAuthorizer;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountLoginUseCaseFactory implements Factory<StartRegistrationUseCase> {
  /**
   * The authorizer comes first and the dispatchers fourth, so this argument order differs from the
   * authorize factories.
   */
  private final Provider<ModernAccountAuthorizer> accountProvider;

  private final Provider<ErrorMapper> uiController;

  /**
   * This provider is only resolved inside get(). A SendSmsCodeUseCase is therefore built once per
   * StartRegistrationUseCase, unless the binding behind the provider reuses instances.
   */
  private final Provider<SendSmsCodeUseCase> loginUseCase;

  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<SuggestedLanguageUseCase> useCase;

  private final Provider<TokenApi> tokenApi;

  private final Provider<EnvironmentMapper> mapper;

  /**
   * The providers are stored without checks. A null provider fails with a NullPointerException at
   * the first get().
   */
  public AccountLoginUseCaseFactory(Provider<ModernAccountAuthorizer> accountProvider,
      Provider<ErrorMapper> uiController, Provider<SendSmsCodeUseCase> loginUseCase,
      Provider<CoroutineDispatchers> dispatchers,
      Provider<SuggestedLanguageUseCase> useCase, Provider<TokenApi> tokenApi,
      Provider<EnvironmentMapper> mapper) {
    this.accountProvider = accountProvider;
    this.uiController = uiController;
    this.loginUseCase = loginUseCase;
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.tokenApi = tokenApi;
    this.mapper = mapper;
  }

  public static AccountLoginUseCaseFactory create(
      Provider<ModernAccountAuthorizer> accountProvider,
      Provider<ErrorMapper> uiController, Provider<SendSmsCodeUseCase> loginUseCase,
      Provider<CoroutineDispatchers> dispatchers,
      Provider<SuggestedLanguageUseCase> useCase, Provider<TokenApi> tokenApi,
      Provider<EnvironmentMapper> mapper) {
    return new AccountLoginUseCaseFactory(
        accountProvider, uiController, loginUseCase, dispatchers, useCase, tokenApi, mapper
    );
  }

  /**
   * The values are passed to the constructor in this exact order, and the types are all distinct,
   * so a reordering that disagrees with it does not compile.
   */
  public static StartRegistrationUseCase newInstance(ModernAccountAuthorizer accountProvider,
      ErrorMapper uiController, SendSmsCodeUseCase loginUseCase,
      CoroutineDispatchers dispatchers, SuggestedLanguageUseCase useCase,
      TokenApi tokenApi, EnvironmentMapper mapper) {
    return new StartRegistrationUseCase(accountProvider, uiController, loginUseCase, dispatchers, useCase, tokenApi, mapper);
  }

  /**
   * Java resolves the providers left to right. If one throws, the remaining ones are skipped and
   * no use case is created.
   */
  @Override
  public StartRegistrationUseCase get() {
    return newInstance(
        accountProvider.get(), uiController.get(), loginUseCase.get(), dispatchers.get(), useCase.get(), tokenApi.get(), mapper.get()
    );
  }
}
