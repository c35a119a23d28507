/*
 * Dagger factory exposing the ExtraDependency of an Argument. get and provideExtraDependency both
 * read the getter freshly on each call.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtraDependencyFactory implements Factory<ExtraDependency> {
  private final Argument argument;

  public ExtraDependencyFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public ExtraDependency get() {
    return provideExtraDependency(argument);
  }

  public static ExtraDependencyFactory create(Argument argument) {
    return new ExtraDependencyFactory(argument);
  }

  public static ExtraDependency provideExtraDependency(Argument argument) {
    // A null ExtraDependency from the Argument surfaces as NullPointerException here.
    return Preconditions.checkNotNullFromComponent(argument.getExtraDependency());
  }
}
