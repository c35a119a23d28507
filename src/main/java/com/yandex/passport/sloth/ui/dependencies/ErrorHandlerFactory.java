package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;

/**
 * The host's handler of the session's errors, if it gives one. Read from the host's SlothDependencies on every get(). May be null: the screen goes without it.
 */
public final class ErrorHandlerFactory implements Factory<SlothErrorHandler> {
  private final SlothDependencies dependencies;

  public ErrorHandlerFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothErrorHandler get() {
    return provide(dependencies);
  }

  public static ErrorHandlerFactory create(SlothDependencies dependencies) {
    return new ErrorHandlerFactory(dependencies);
  }

  public static SlothErrorHandler provide(SlothDependencies dependencies) {
    return dependencies.getErrorHandler();
  }
}
