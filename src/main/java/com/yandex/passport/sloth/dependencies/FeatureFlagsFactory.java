/*
 * Dagger factory handing out the FeatureFlags from an Argument. get calls provideFeatureFlags each
 * time, so nothing is cached.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagsFactory implements Factory<FeatureFlags> {
  private final Argument argument;

  public FeatureFlagsFactory(Argument argument) {
    this.argument = argument;
  }

  @Override
  public FeatureFlags get() {
    return provideFeatureFlags(argument);
  }

  public static FeatureFlagsFactory create(Argument argument) {
    return new FeatureFlagsFactory(argument);
  }

  public static FeatureFlags provideFeatureFlags(Argument argument) {
    // NullPointerException is thrown if argument.getFeatureFlags() yields null.
    return Preconditions.checkNotNullFromComponent(argument.getFeatureFlags());
  }
}
