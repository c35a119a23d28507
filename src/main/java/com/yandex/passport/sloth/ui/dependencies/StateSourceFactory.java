package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.ui.StateSource;
import dagger.internal.Factory;

/**
 * The host's state source, if it gives one. Read from the host's SlothDependencies on every get(). May be null: the screen goes without it.
 */
public final class StateSourceFactory implements Factory<StateSource> {
  private final SlothDependencies dependencies;

  public StateSourceFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public StateSource get() {
    return provide(dependencies);
  }

  public static StateSourceFactory create(SlothDependencies dependencies) {
    return new StateSourceFactory(dependencies);
  }

  public static StateSource provide(SlothDependencies dependencies) {
    return dependencies.getStateSource();
  }
}
