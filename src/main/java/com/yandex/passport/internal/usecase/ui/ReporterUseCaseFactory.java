/*
 * Builds AuthorizeByMemberTokenUseCase from seven providers: dispatchers, EnsureLocationUseCase,
 * FetchAndSaveAccountUseCase, AuthApi, EnvironmentMapper, MasterCredentialsProvider and
 * LoginReporter2. create wraps the providers. Every get() resolves all seven and forwards them
 * through newInstance to the constructor, producing a new object each time. The factory keeps no
 * state beyond the providers.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.AuthApi;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.report.reporters.LoginReporter2;
import com.yandex.passport.internal.usecase.EnsureLocationUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReporterUseCaseFactory implements Factory<AuthorizeByMemberTokenUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<EnsureLocationUseCase> useCase;

  private final Provider<FetchAndSaveAccountUseCase> loginUseCase;

  /**
   * AuthApi takes the fourth position, where AuthorizeUseCaseFactory has TokenRepository.
   */
  private final Provider<AuthApi> api;

  private final Provider<EnvironmentMapper> mapper;

  private final Provider<MasterCredentialsProvider> credentials;

  /**
   * The reporter is last here, after credentials, which is the opposite of
   * AuthorizeUseCaseFactory. Keep this in mind when copying argument lists between the two.
   */
  private final Provider<LoginReporter2> reporter;

  /**
   * Nothing is null-checked. A null provider throws only when get() reaches it.
   */
  public ReporterUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<AuthApi> api,
      Provider<EnvironmentMapper> mapper,
      Provider<MasterCredentialsProvider> credentials,
      Provider<LoginReporter2> reporter) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.loginUseCase = loginUseCase;
    this.api = api;
    this.mapper = mapper;
    this.credentials = credentials;
    this.reporter = reporter;
  }

  public static ReporterUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<AuthApi> api,
      Provider<EnvironmentMapper> mapper,
      Provider<MasterCredentialsProvider> credentials,
      Provider<LoginReporter2> reporter) {
    return new ReporterUseCaseFactory(
        dispatchers, useCase, loginUseCase, api, mapper, credentials, reporter
    );
  }

  /**
   * The seven types are distinct, so the positional call into AuthorizeByMemberTokenUseCase is
   * verified by the compiler.
   */
  public static AuthorizeByMemberTokenUseCase newInstance(CoroutineDispatchers dispatchers,
      EnsureLocationUseCase useCase, FetchAndSaveAccountUseCase loginUseCase, AuthApi api,
      EnvironmentMapper mapper, MasterCredentialsProvider credentials,
      LoginReporter2 reporter) {
    return new AuthorizeByMemberTokenUseCase(dispatchers, useCase, loginUseCase, api, mapper, credentials, reporter);
  }

  /**
   * The arguments resolve left to right. If, for example, the AuthApi provider throws, the mapper,
   * credentials and reporter providers are never called.
   */
  @Override
  public AuthorizeByMemberTokenUseCase get() {
    return newInstance(
        dispatchers.get(), useCase.get(), loginUseCase.get(), api.get(), mapper.get(), credentials.get(), reporter.get()
    );
  }
}
