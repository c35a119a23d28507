/*
 * Builds AuthByCookieUseCase for dependency injection from seven held providers: dispatchers,
 * EnsureLocationUseCase, FetchAndSaveAccountUseCase, TokenRepository, LoginReporter2,
 * MasterCredentialsProvider and EnvironmentMapper. The static create wraps the providers. Each
 * get() resolves all seven providers and feeds them through newInstance to the constructor, so
 * every call yields a fresh object. The factory keeps no state except the providers it was given.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.token.TokenRepository;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.report.reporters.LoginReporter2;
import com.yandex.passport.internal.usecase.EnsureLocationUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizeUseCaseFactory implements Factory<AuthByCookieUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<EnsureLocationUseCase> useCase;

  private final Provider<FetchAndSaveAccountUseCase> loginUseCase;

  /**
   * This is the only dependency here that is not also taken by the code-based factory in this
   * package. The reporter is the other.
   */
  private final Provider<TokenRepository> tokenRepository;

  /**
   * The reporter sits before credentials in this class. In ReporterUseCaseFactory it comes last,
   * so argument lists are not interchangeable between the two.
   */
  private final Provider<LoginReporter2> reporter;

  private final Provider<MasterCredentialsProvider> credentials;

  private final Provider<EnvironmentMapper> mapper;

  /**
   * The providers are stored unchecked. A null provider is only detected as a NullPointerException
   * when get() dereferences it.
   */
  public AuthorizeUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<TokenRepository> tokenRepository,
      Provider<LoginReporter2> reporter,
      Provider<MasterCredentialsProvider> credentials,
      Provider<EnvironmentMapper> mapper) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.loginUseCase = loginUseCase;
    this.tokenRepository = tokenRepository;
    this.reporter = reporter;
    this.credentials = credentials;
    this.mapper = mapper;
  }

  public static AuthorizeUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<TokenRepository> tokenRepository,
      Provider<LoginReporter2> reporter,
      Provider<MasterCredentialsProvider> credentials,
      Provider<EnvironmentMapper> mapper) {
    return new AuthorizeUseCaseFactory(
        dispatchers, useCase, loginUseCase, tokenRepository, reporter, credentials, mapper
    );
  }

  /**
   * The parameters map one-to-one onto AuthByCookieUseCase's constructor. Because all seven types
   * differ, a misordered call does not compile.
   */
  public static AuthByCookieUseCase newInstance(CoroutineDispatchers dispatchers,
      EnsureLocationUseCase useCase, FetchAndSaveAccountUseCase loginUseCase,
      TokenRepository tokenRepository, LoginReporter2 reporter,
      MasterCredentialsProvider credentials, EnvironmentMapper mapper) {
    return new AuthByCookieUseCase(dispatchers, useCase, loginUseCase, tokenRepository, reporter, credentials, mapper);
  }

  /**
   * The arguments are evaluated left to right, so the providers resolve in field order. An
   * exception from any provider stops the rest and propagates to the caller without producing an
   * instance.
   */
  @Override
  public AuthByCookieUseCase get() {
    return newInstance(
        dispatchers.get(), useCase.get(), loginUseCase.get(), tokenRepository.get(), reporter.get(), credentials.get(), mapper.get()
    );
  }
}
