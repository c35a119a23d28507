/*
 * Builds AuthorizeWithCodeUseCase for dependency injection from six held providers: coroutine
 * dispatchers, EnsureLocationUseCase, FetchAndSaveAccountUseCase, MasterTokenByCodeRequest,
 * MasterCredentialsProvider and EnvironmentMapper. The static create method wraps the providers in
 * a factory. Each get() call resolves every provider and passes the six values to newInstance,
 * which calls the use-case constructor by position. Nothing is cached between calls, so each get()
 * returns a new AuthorizeWithCodeUseCase.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.token.MasterTokenByCodeRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.usecase.EnsureLocationUseCase;
import com.yandex.passport.internal.usecase.FetchAndSaveAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizeByTokenUseCaseFactory implements Factory<AuthorizeWithCodeUseCase> {
  /**
   * The provider fields are only stored, and none is resolved until get() runs. Creating the
   * factory therefore never builds any of the underlying objects.
   */
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<EnsureLocationUseCase> useCase;

  private final Provider<FetchAndSaveAccountUseCase> loginUseCase;

  private final Provider<MasterTokenByCodeRequest> tokenProvider;

  private final Provider<MasterCredentialsProvider> credentials;

  private final Provider<EnvironmentMapper> mapper;

  /**
   * No null check is made here. A null provider only fails, with a NullPointerException, on the
   * first get().
   */
  public AuthorizeByTokenUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<MasterTokenByCodeRequest> tokenProvider,
      Provider<MasterCredentialsProvider> credentials,
      Provider<EnvironmentMapper> mapper) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.loginUseCase = loginUseCase;
    this.tokenProvider = tokenProvider;
    this.credentials = credentials;
    this.mapper = mapper;
  }

  public static AuthorizeByTokenUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<EnsureLocationUseCase> useCase,
      Provider<FetchAndSaveAccountUseCase> loginUseCase,
      Provider<MasterTokenByCodeRequest> tokenProvider,
      Provider<MasterCredentialsProvider> credentials,
      Provider<EnvironmentMapper> mapper) {
    return new AuthorizeByTokenUseCaseFactory(
        dispatchers, useCase, loginUseCase, tokenProvider, credentials, mapper
    );
  }

  /**
   * The values are forwarded in this exact order. Every parameter has a distinct type, so an order
   * that disagrees with the constructor fails to compile instead of mixing up values.
   */
  public static AuthorizeWithCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      EnsureLocationUseCase useCase, FetchAndSaveAccountUseCase loginUseCase,
      MasterTokenByCodeRequest tokenProvider, MasterCredentialsProvider credentials,
      EnvironmentMapper mapper) {
    return new AuthorizeWithCodeUseCase(dispatchers, useCase, loginUseCase, tokenProvider, credentials, mapper);
  }

  /**
   * Java evaluates arguments left to right, so the providers are resolved in the listed order. If
   * one of them throws, the later ones are not called and no use case is built.
   */
  @Override
  public AuthorizeWithCodeUseCase get() {
    return newInstance(
        dispatchers.get(), useCase.get(), loginUseCase.get(), tokenProvider.get(), credentials.get(), mapper.get()
    );
  }
}
