/*
 * Builds ProfileUseCase from dispatchers, ProfileApi, EnvironmentMapper and UserInfoMapper
 * providers. create captures them, and get() resolves all four and passes them through newInstance
 * to the constructor. A new instance results from every call.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.data.network.ProfileApi;
import com.yandex.passport.internal.network.mappers.EnvironmentMapper;
import com.yandex.passport.internal.network.mappers.UserInfoMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Factory<ProfileUseCase> {
  private final Provider<CoroutineDispatchers> dispatchers;

  /**
   * The field holds a ProfileApi provider, whose value is the second constructor argument.
   */
  private final Provider<ProfileApi> useCase;

  private final Provider<EnvironmentMapper> mapper;

  private final Provider<UserInfoMapper> authMapper;

  /**
   * The providers are not validated. A null one fails with a NullPointerException on get().
   */
  public ProfileUseCaseFactory(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<ProfileApi> useCase,
      Provider<EnvironmentMapper> mapper,
      Provider<UserInfoMapper> authMapper) {
    this.dispatchers = dispatchers;
    this.useCase = useCase;
    this.mapper = mapper;
    this.authMapper = authMapper;
  }

  public static ProfileUseCaseFactory create(
      Provider<CoroutineDispatchers> dispatchers,
      Provider<ProfileApi> useCase,
      Provider<EnvironmentMapper> mapper,
      Provider<UserInfoMapper> authMapper) {
    return new ProfileUseCaseFactory(
        dispatchers, useCase, mapper, authMapper
    );
  }

  /**
   * The two mappers are different types, so swapping their positions relative to the constructor
   * would not compile.
   */
  public static ProfileUseCase newInstance(CoroutineDispatchers dispatchers, ProfileApi useCase,
      EnvironmentMapper mapper, UserInfoMapper authMapper) {
    return new ProfileUseCase(dispatchers, useCase, mapper, authMapper);
  }

  /**
   * The providers are resolved left to right, and a failure stops the rest.
   */
  @Override
  public ProfileUseCase get() {
    return newInstance(
        dispatchers.get(), useCase.get(), mapper.get(), authMapper.get()
    );
  }
}
