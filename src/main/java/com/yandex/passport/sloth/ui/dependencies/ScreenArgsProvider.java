/*
 * Supplies the graph with the web screen's presentation settings. Both get() and the static
 * provide() read getScreenArgs() anew without caching.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * How the web screen presents itself. Read from the host's SlothDependencies on every get().
 */
public final class ScreenArgsProvider implements Factory<ScreenArgs> {
  private final SlothDependencies dependencies;

  public ScreenArgsProvider(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ScreenArgs get() {
    return provide(dependencies);
  }

  public static ScreenArgsProvider create(SlothDependencies dependencies) {
    return new ScreenArgsProvider(dependencies);
  }

  public static ScreenArgs provide(SlothDependencies dependencies) {
    // checkNotNullFromComponent throws here if the dependency returns null, so a missing
    // ScreenArgs fails at injection, not later in ActivityScreen.
    return Preconditions.checkNotNullFromComponent(dependencies.getScreenArgs());
  }
}
