/*
 * Gives the graph the host's bridge to the session. create() wraps the dependencies, and get()
 * calls the static provide(), which reads getBridge() on each call and keeps nothing between
 * calls.
 */
package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The host's side of the web screen. Read from the host's SlothDependencies on every get().
 */
public final class SlothBridgeFactory implements Factory<SlothBridgeProvider> {
  private final SlothDependencies dependencies;

  public SlothBridgeFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothBridgeProvider get() {
    return provide(dependencies);
  }

  public static SlothBridgeFactory create(SlothDependencies dependencies) {
    return new SlothBridgeFactory(dependencies);
  }

  public static SlothBridgeProvider provide(SlothDependencies dependencies) {
    // A null bridge stops the graph here instead of reaching SlothScreen, which reads session and
    // wishHandler from it.
    return Preconditions.checkNotNullFromComponent(dependencies.getBridge());
  }
}
