package com.yandex.passport.sloth.ui.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The holder of the web view the page runs in. Read from the host's SlothDependencies on every get().
 */
public final class WebViewHolderFactory implements Factory<WebViewHolder> {
  private final SlothDependencies dependencies;

  public WebViewHolderFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public WebViewHolder get() {
    return provide(dependencies);
  }

  public static WebViewHolderFactory create(SlothDependencies dependencies) {
    return new WebViewHolderFactory(dependencies);
  }

  public static WebViewHolder provide(SlothDependencies dependencies) {
    return Preconditions.checkNotNullFromComponent(dependencies.getWebViewHolder());
  }
}
