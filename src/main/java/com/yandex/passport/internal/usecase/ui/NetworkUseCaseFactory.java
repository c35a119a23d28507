/*
 * Produces a Platform object from a dispatchers provider and a UrlRestorer provider. create wraps
 * them, and each get() resolves both and constructs a new Platform through newInstance.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.UrlRestorer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkUseCaseFactory implements Factory<Platform> {
  private final Provider<CoroutineDispatchers> dispatchers;

  private final Provider<UrlRestorer> networkApi;

  /**
   * The providers are stored without null checks, so a null one surfaces only when get() runs.
   */
  public NetworkUseCaseFactory(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> networkApi) {
    this.dispatchers = dispatchers;
    this.networkApi = networkApi;
  }

  public static NetworkUseCaseFactory create(Provider<CoroutineDispatchers> dispatchers,
      Provider<UrlRestorer> networkApi) {
    return new NetworkUseCaseFactory(dispatchers, networkApi);
  }

  public static Platform newInstance(CoroutineDispatchers dispatchers, UrlRestorer networkApi) {
    return new Platform(dispatchers, networkApi);
  }

  /**
   * The dispatchers are resolved first and the UrlRestorer second. If the first throws, the second
   * is never requested.
   */
  @Override
  public Platform get() {
    return newInstance(dispatchers.get(), networkApi.get());
  }
}
