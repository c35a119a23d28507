/*
 * Produces SendSmsCodeUseCase from dispatchers, ApiEnvironment, CommonInfo and EnvironmentMapper
 * providers. That same type is requested by LoginUiUseCaseFactory and AccountLoginUseCaseFactory.
 * create wraps the providers, and get() resolves them and passes the values through newInstance.
 * Each call constructs a new instance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.data.network.ApiEnvironment;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiUseCaseFactory implements Factory<SendSmsCodeUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * ApiEnvironment and EnvironmentMapper are both supplied, and they are different types passed in
   * separate argument positions.
   */
  private final Provider<ApiEnvironment> environment;

  private final Provider<CommonInfo> common;

  private final Provider<EnvironmentMapper> mapper;

  /**
   * The providers are stored as given. A null provider only fails with a NullPointerException
   * inside get().
   */
  public ApiUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<ApiEnvironment> environment,
      Provider<CommonInfo> common,
      Provider<EnvironmentMapper> mapper) {
    this.dispatchers = dispatchers;
    this.environment = environment;
    this.common = common;
    this.mapper = mapper;
  }

  public static ApiUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<ApiEnvironment> environment,
      Provider<CommonInfo> common,
      Provider<EnvironmentMapper> mapper) {
    return new ApiUseCaseFactory(
        dispatchers, environment, common, mapper
    );
  }

  public static SendSmsCodeUseCase newInstance(CoroutineDispatchers dispatchers,
      ApiEnvironment environment, CommonInfo common, EnvironmentMapper mapper) {
    return new SendSmsCodeUseCase(dispatchers, environment, common, mapper);
  }

  /**
   * Resolution runs left to right, so a failing provider prevents the later ones from being
   * called.
   */
  @Override
  public SendSmsCodeUseCase get() {
    return newInstance(
        dispatchers.get(), environment.get(), common.get(), mapper.get()
    );
  }
}
