/*
 * Dagger factory that builds a WebViewModel from a WebViewHolder and a JsBridge. get resolves both
 * providers and passes them to createWebViewModel. SlothComponent DoubleCheck-wraps this factory
 * and supplies its shared JsBridge, so the model talks through the same bridge as the presenter.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.dependencies.WebViewHolder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebViewModelFactory implements Factory<WebViewModel> {
  private final Provider<WebViewHolder> sessionProvider;

  private final Provider<JsBridge> bridgeProvider;

  public WebViewModelFactory(Provider<WebViewHolder> sessionProvider,
      Provider<JsBridge> bridgeProvider) {
    this.sessionProvider = sessionProvider;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public WebViewModel get() {
    // A fresh WebViewModel is made per call, since the holder and bridge come from the providers
    // each time.
    return createWebViewModel(sessionProvider.get(), bridgeProvider.get());
  }

  public static WebViewModelFactory create(Provider<WebViewHolder> sessionProvider,
      Provider<JsBridge> bridgeProvider) {
    return new WebViewModelFactory(sessionProvider, bridgeProvider);
  }

  /**
   * The WebViewHolder is passed as the constructor's first argument and the bridge as its second.
   */
  public static WebViewModel createWebViewModel(WebViewHolder session, JsBridge bridge) {
    return new WebViewModel(session, bridge);
  }
}
