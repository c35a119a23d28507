/*
 * Dagger factory supplying the CoroutineDispatchers held by an Argument. get calls
 * provideDispatcher, which rereads argument.getDispatchers() each time instead of keeping the
 * first result.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherFactory implements Factory<CoroutineDispatchers> {
  private final Argument argument;

  public DispatcherFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public CoroutineDispatchers get() {
    return provideDispatcher(argument);
  }

  public static DispatcherFactory create(Argument argument) {
    return new DispatcherFactory(argument);
  }

  public static CoroutineDispatchers provideDispatcher(Argument argument) {
    // A null dispatchers object is rejected with NullPointerException rather than returned.
    return Preconditions.checkNotNullFromComponent(argument.getDispatchers());
  }
}
