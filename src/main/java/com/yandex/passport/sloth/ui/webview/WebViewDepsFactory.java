/*
 * Builds the WebViewDeps that the web view's client is made from. get() pulls the presenter, web
 * view model and bridge from their providers and passes them to createDeps(), which only calls the
 * constructor. Whether two calls share one presenter depends on how those providers are scoped.
 */
package com.yandex.passport.sloth.ui.webview;

import com.yandex.passport.sloth.ui.JsBridge;
import com.yandex.passport.sloth.ui.SlothPresenterImpl;
import com.yandex.passport.sloth.ui.WebViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped: each get() builds new WebViewDeps from the (memoized) presenter, web view model and
 * bridge.
 */
public final class WebViewDepsFactory implements Factory<WebViewDeps> {
  private final Provider<SlothPresenterImpl> presenterProvider;

  private final Provider<WebViewModel> webViewModelProvider;

  private final Provider<JsBridge> jsBridgeProvider;

  public WebViewDepsFactory(Provider<SlothPresenterImpl> presenterProvider,
      Provider<WebViewModel> webViewModelProvider, Provider<JsBridge> jsBridgeProvider) {
    this.presenterProvider = presenterProvider;
    this.webViewModelProvider = webViewModelProvider;
    this.jsBridgeProvider = jsBridgeProvider;
  }

  @Override
  public WebViewDeps get() {
    // The providers are read in constructor order; WebViewDeps keeps the presenter and web view
    // model and takes the bridge only as a constructor argument.
    return createDeps(presenterProvider.get(), webViewModelProvider.get(), jsBridgeProvider.get());
  }

  public static WebViewDepsFactory create(Provider<SlothPresenterImpl> presenterProvider,
      Provider<WebViewModel> webViewModelProvider, Provider<JsBridge> jsBridgeProvider) {
    return new WebViewDepsFactory(presenterProvider, webViewModelProvider, jsBridgeProvider);
  }

  public static WebViewDeps createDeps(SlothPresenterImpl presenter, WebViewModel webViewModel,
      JsBridge jsBridge) {
    return new WebViewDeps(presenter, webViewModel, jsBridge);
  }
}
