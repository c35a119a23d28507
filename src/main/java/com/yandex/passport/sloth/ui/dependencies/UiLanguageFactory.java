/*
 * Gives the graph the host's StringProvider, through which the web screen looks up texts such as
 * its error toast. get() defers to provide(), which reads getStringProvider() on each call.
 */
package com.yandex.passport.sloth.ui.dependencies;

import com.yandex.passport.sloth.ui.string.StringProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The web screen's texts in the user's language. Read from the host's SlothDependencies on every get().
 */
public final class UiLanguageFactory implements Factory<StringProvider> {
  private final SlothDependencies dependencies;

  public UiLanguageFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public StringProvider get() {
    return provide(dependencies);
  }

  public static UiLanguageFactory create(SlothDependencies dependencies) {
    return new UiLanguageFactory(dependencies);
  }

  public static StringProvider provide(SlothDependencies dependencies) {
    // The interface default reads strings from the activity; a null from a host override is
    // rejected here instead of reaching the screen.
    return Preconditions.checkNotNullFromComponent(dependencies.getStringProvider());
  }
}
