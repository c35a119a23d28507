/*
 * Assembles AuthorizeByPasswordUseCase on demand by pairing a network request object with
 * CreateAccountUseCase, analytics reporting, configuration Properties and two result mappers. The
 * create method only captures providers. The get() method is the single point where they are
 * resolved, and it resolves them left to right in the order the fields are declared. newInstance
 * forwards them by position to the constructor, and each get() returns a distinct instance because
 * the factory holds no cache.
 */
package com.yandex.passport.internal.usecase.authorize;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.mappers.AuthorizationResultMapper;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.AnalyticsReporter;
import com.yandex.passport.internal.usecase.CreateAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory producing AuthorizeByPasswordUseCase from CreateAccountUseCase, AuthorizeByPasswordRequest,
 * AnalyticsReporter, Properties and two mappers. The providers stay unresolved until get().
 */
public final class SocialAuthorizeUseCaseFactory implements Factory<AuthorizeByPasswordUseCase> {
  /**
   * The dispatchers go first here, which matches the authorize factories beside this one.
   */
  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * The field holds a CreateAccountUseCase provider, and its value is passed as the second
   * constructor argument.
   */
  private final Provider<CreateAccountUseCase> socialUseCase;

  private final Provider<AuthorizeByPasswordRequest> networkApi;

  private final Provider<AnalyticsReporter> reporter;

  private final Provider<Properties> properties;

  private final Provider<EnvironmentMapper> mapper;

  /**
   * This is the second mapper, an AuthorizationResultMapper. It is a different type from
   * EnvironmentMapper, so swapping the two in the argument list fails to compile.
   */
  private final Provider<AuthorizationResultMapper> authMapper;

  /**
   * Nothing is validated here. A null provider only surfaces as a NullPointerException during
   * get().
   */
  public SocialAuthorizeUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<CreateAccountUseCase> socialUseCase,
      Provider<AuthorizeByPasswordRequest> networkApi,
      Provider<AnalyticsReporter> reporter,
      Provider<Properties> properties,
      Provider<EnvironmentMapper> mapper,
      Provider<AuthorizationResultMapper> authMapper) {
    this.dispatchers = dispatchers;
    this.socialUseCase = socialUseCase;
    this.networkApi = networkApi;
    this.reporter = reporter;
    this.properties = properties;
    this.mapper = mapper;
    this.authMapper = authMapper;
  }

  public static SocialAuthorizeUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<CreateAccountUseCase> socialUseCase,
      Provider<AuthorizeByPasswordRequest> networkApi,
      Provider<AnalyticsReporter> reporter,
      Provider<Properties> properties,
      Provider<EnvironmentMapper> mapper,
      Provider<AuthorizationResultMapper> authMapper) {
    return new SocialAuthorizeUseCaseFactory(
        dispatchers, socialUseCase, networkApi, reporter, properties, mapper, authMapper
    );
  }

  /**
   * This can be called directly, without providers, when all seven dependencies are already at
   * hand. The values are forwarded unchanged and in this order.
   */
  public static AuthorizeByPasswordUseCase newInstance(CoroutineDispatchers dispatchers,
      CreateAccountUseCase socialUseCase, AuthorizeByPasswordRequest networkApi, AnalyticsReporter reporter,
      Properties properties, EnvironmentMapper mapper, AuthorizationResultMapper authMapper) {
    return new AuthorizeByPasswordUseCase(dispatchers, socialUseCase, networkApi, reporter, properties, mapper, authMapper);
  }

  /**
   * If any provider throws, the providers after it in the argument list are never called and the
   * exception reaches the caller.
   */
  @Override
  public AuthorizeByPasswordUseCase get() {
    return newInstance(
        dispatchers.get(), socialUseCase.get(), networkApi.get(), reporter.get(), properties.get(), mapper.get(), authMapper.get()
    );
  }
}
