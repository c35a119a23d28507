package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.dependencies.SlothRepository;
import dagger.internal.Factory;

/**
 * The host's repository, if it gives one. Read from the host's SlothDependencies on every get(). May be null: the screen goes without it.
 */
public final class RepositoryFactory implements Factory<SlothRepository> {
  private final SlothDependencies dependencies;

  public RepositoryFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothRepository get() {
    return provide(dependencies);
  }

  public static RepositoryFactory create(SlothDependencies dependencies) {
    return new RepositoryFactory(dependencies);
  }

  public static SlothRepository provide(SlothDependencies dependencies) {
    return dependencies.getRepository();
  }
}
