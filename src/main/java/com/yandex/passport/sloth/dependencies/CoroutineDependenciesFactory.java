/*
 * Dagger factory exposing the CoroutineDependencies read from an Argument. get and the static
 * provideCoroutineDependencies do the same lookup, so either path gives the same result and
 * neither caches.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineDependenciesFactory implements Factory<CoroutineDependencies> {
  private final Argument argument;

  public CoroutineDependenciesFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public CoroutineDependencies get() {
    return provideCoroutineDependencies(argument);
  }

  public static CoroutineDependenciesFactory create(Argument argument) {
    return new CoroutineDependenciesFactory(argument);
  }

  public static CoroutineDependencies provideCoroutineDependencies(Argument argument) {
    // Fails with NullPointerException if argument.getCoroutineDependencies() returns null.
    return Preconditions.checkNotNullFromComponent(argument.getCoroutineDependencies());
  }
}
