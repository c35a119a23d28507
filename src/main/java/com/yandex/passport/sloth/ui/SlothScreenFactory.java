/*
 * Dagger factory that assembles a SlothScreen from fourteen providers covering the activity,
 * presenter, JS API, strings, web view pieces, bridges, state, common info, error handling, URL
 * resolution and repository. get resolves every provider and then calls the static createScreen,
 * which forwards the values positionally to the SlothScreen constructor. Nothing is cached here.
 * In SlothComponent the factory is wrapped in DoubleCheck, so screen() builds a single SlothScreen
 * per component.
 */
package com.yandex.passport.sloth.ui;

import android.app.Activity;

import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.sloth.dependencies.SlothRepository;
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider;
import com.yandex.passport.sloth.ui.dependencies.SlothErrorHandler;
import com.yandex.passport.sloth.ui.string.StringProvider;
import com.yandex.passport.sloth.ui.webview.WebViewDeps;
import com.yandex.passport.sloth.ui.webview.WebViewHandler;

import com.yandex.passport.sloth.url.UrlProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothScreenFactory implements Factory<SlothScreen> {
  private final Provider<Activity> activityProvider;

  private final Provider<SlothPresenterImpl> presenterProvider;

  private final Provider<SlothJsApi> jsApiProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<WebViewModel> webViewModelProvider;

  private final Provider<SlothBridgeProvider> bridgeProvider;

  private final Provider<WebViewDeps> webViewDepsProvider;

  private final Provider<WebViewHandler> webViewHandlerProvider;

  private final Provider<JsBridge> jsBridgeProvider;

  private final Provider<StateSource> stateSourceProvider;

  private final Provider<CommonInfo> commonInfoProvider;

  private final Provider<SlothErrorHandler> errorHandlerProvider;

  private final Provider<UrlProcessor> resolverProvider;

  private final Provider<SlothRepository> repositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so dependencies are not created until get
   * runs.
   */
  public SlothScreenFactory(Provider<Activity> activityProvider,
      Provider<SlothPresenterImpl> presenterProvider, Provider<SlothJsApi> jsApiProvider,
      Provider<StringProvider> stringProvider,
      Provider<WebViewModel> webViewModelProvider, Provider<SlothBridgeProvider> bridgeProvider,
      Provider<WebViewDeps> webViewDepsProvider, Provider<WebViewHandler> webViewHandlerProvider,
      Provider<JsBridge> jsBridgeProvider, Provider<StateSource> stateSourceProvider,
      Provider<CommonInfo> commonInfoProvider, Provider<SlothErrorHandler> errorHandlerProvider,
      Provider<UrlProcessor> resolverProvider,
      Provider<SlothRepository> repositoryProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.jsApiProvider = jsApiProvider;
    this.stringProvider = stringProvider;
    this.webViewModelProvider = webViewModelProvider;
    this.bridgeProvider = bridgeProvider;
    this.webViewDepsProvider = webViewDepsProvider;
    this.webViewHandlerProvider = webViewHandlerProvider;
    this.jsBridgeProvider = jsBridgeProvider;
    this.stateSourceProvider = stateSourceProvider;
    this.commonInfoProvider = commonInfoProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.resolverProvider = resolverProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SlothScreen get() {
    // All fourteen providers are resolved on each call in parameter order. Scoped providers return
    // their cached instance, while unscoped ones, such as SlothJsApi and WebViewDeps in
    // SlothComponent, create fresh ones.
    return createScreen(activityProvider.get(), presenterProvider.get(), jsApiProvider.get(), stringProvider.get(), webViewModelProvider.get(), bridgeProvider.get(), webViewDepsProvider.get(), webViewHandlerProvider.get(), jsBridgeProvider.get(), stateSourceProvider.get(), commonInfoProvider.get(), errorHandlerProvider.get(), resolverProvider.get(), repositoryProvider.get());
  }

  public static SlothScreenFactory create(Provider<Activity> activityProvider,
      Provider<SlothPresenterImpl> presenterProvider, Provider<SlothJsApi> jsApiProvider,
      Provider<StringProvider> stringProvider,
      Provider<WebViewModel> webViewModelProvider, Provider<SlothBridgeProvider> bridgeProvider,
      Provider<WebViewDeps> webViewDepsProvider, Provider<WebViewHandler> webViewHandlerProvider,
      Provider<JsBridge> jsBridgeProvider, Provider<StateSource> stateSourceProvider,
      Provider<CommonInfo> commonInfoProvider, Provider<SlothErrorHandler> errorHandlerProvider,
      Provider<UrlProcessor> resolverProvider,
      Provider<SlothRepository> repositoryProvider) {
    // Static entry used by SlothComponent. The argument order must match the constructor, because
    // several parameters are plain Provider types where swapped ones of the same type would not
    // fail to compile.
    return new SlothScreenFactory(activityProvider, presenterProvider, jsApiProvider, stringProvider, webViewModelProvider, bridgeProvider, webViewDepsProvider, webViewHandlerProvider, jsBridgeProvider, stateSourceProvider, commonInfoProvider, errorHandlerProvider, resolverProvider, repositoryProvider);
  }

  /**
   * Allows building a screen directly from already resolved values without Dagger.
   */
  public static SlothScreen createScreen(Activity activity, SlothPresenterImpl presenter,
      SlothJsApi jsApi, StringProvider stringProvider, WebViewModel webViewModel,
      SlothBridgeProvider bridge, WebViewDeps webViewDeps, WebViewHandler webViewHandler,
      JsBridge jsBridge, StateSource stateSource, CommonInfo commonInfo,
      SlothErrorHandler errorHandler, UrlProcessor resolver,
      SlothRepository repository) {
    // Positional handoff: the order here must stay in step with the SlothScreen constructor
    // parameters.
    return new SlothScreen(activity, presenter, jsApi, stringProvider, webViewModel, bridge, webViewDeps, webViewHandler, jsBridge, stateSource, commonInfo, errorHandler, resolver, repository);
  }
}
