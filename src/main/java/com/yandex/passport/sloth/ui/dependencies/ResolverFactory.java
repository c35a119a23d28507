package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.url.UrlProcessor;
import dagger.internal.Factory;

/**
 * The host's resolver of addresses, if it gives one. Read from the host's SlothDependencies on every get(). May be null: the screen goes without it.
 */
public final class ResolverFactory implements Factory<UrlProcessor> {
  private final SlothDependencies dependencies;

  public ResolverFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public UrlProcessor get() {
    return provide(dependencies);
  }

  public static ResolverFactory create(SlothDependencies dependencies) {
    return new ResolverFactory(dependencies);
  }

  public static UrlProcessor provide(SlothDependencies dependencies) {
    return dependencies.getResolver();
  }
}
