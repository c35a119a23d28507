/*
 * Hand-built Dagger component that wires the Sloth screen graph from one SlothDependencies object.
 * The builder takes the dependencies, and build creates SlothComponentImpl, whose initialize turns
 * them into a chain of providers. ActivityScreen, JsBridge, SlothPresenterImpl, WebViewModel and
 * SlothScreen are DoubleCheck-scoped, so each is built at most once per component and the same
 * JsBridge instance flows into the presenter, web view model, WebViewDeps and screen. screen() is
 * the only entry point, and the whole graph is built lazily the first time it is called.
 */
package com.yandex.passport.sloth.ui;

import android.app.Activity;

import com.yandex.passport.common.common.CommonInfo;
import com.yandex.passport.sloth.dependencies.SlothRepository;
import com.yandex.passport.sloth.ui.dependencies.ActivityFactory;
import com.yandex.passport.sloth.ui.dependencies.CommonInfoFactory;
import com.yandex.passport.sloth.ui.dependencies.ErrorHandlerFactory;
import com.yandex.passport.sloth.ui.dependencies.RepositoryFactory;
import com.yandex.passport.sloth.ui.dependencies.ResolverFactory;
import com.yandex.passport.sloth.ui.dependencies.ScreenArgs;
import com.yandex.passport.sloth.ui.dependencies.ScreenArgsProvider;
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider;
import com.yandex.passport.sloth.ui.dependencies.SlothDependencies;
import com.yandex.passport.sloth.ui.dependencies.SlothErrorHandler;
import com.yandex.passport.sloth.ui.dependencies.StateSourceFactory;
import com.yandex.passport.sloth.ui.dependencies.UiLanguageFactory;
import com.yandex.passport.sloth.ui.dependencies.WebViewHolder;
import com.yandex.passport.sloth.ui.dependencies.WebViewHolderFactory;
import com.yandex.passport.sloth.ui.string.StringProvider;
import com.yandex.passport.sloth.ui.webview.WebViewDeps;
import com.yandex.passport.sloth.ui.webview.WebViewDepsFactory;
import com.yandex.passport.sloth.ui.webview.WebViewHandlerFactory;

import com.yandex.passport.sloth.url.UrlProcessor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class SlothComponent {
  /**
   * Every call returns a new, empty builder, and dependencies must be set on it before build.
   */
  public static SlothScreenComponent.Builder builder() {
    return new SlothComponentBuilder();
  }

  private static final class SlothComponentBuilder implements SlothScreenComponent.Builder {
    private SlothDependencies dependencies;

    @Override
    public SlothComponentBuilder dependencies(SlothDependencies dependencies) {
      // A null argument throws NullPointerException immediately instead of at build.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public SlothScreenComponent build() {
      // Throws IllegalStateException if dependencies was never set, so a component cannot exist
      // without them.
      Preconditions.checkBuilderRequirement(dependencies, SlothDependencies.class);
      return new SlothComponentImpl(dependencies);
    }
  }

  private static final class SlothComponentImpl implements SlothScreenComponent {
    private final SlothComponentImpl slothComponentImpl = this;

    private Provider<Activity> activityProvider;

    private Provider<StringProvider> uiLanguageProvider;

    private Provider<ScreenArgs> provideScreenArgsProvider;

    private Provider<ActivityScreen> activityScreenProvider;

    private Provider<JsBridge> provideJsBridgeProvider;

    private Provider<SlothPresenterImpl> slothPresenterImplProvider;

    private Provider<WebViewHolder> webViewHolderProvider;

    private Provider<WebViewModel> webViewModelProvider;

    private Provider<SlothBridgeProvider> provideSlothBridgeProvider;

    private Provider<WebViewDeps> webViewDepsProvider;

    private Provider<StateSource> stateSourceProvider;

    private Provider<CommonInfo> provideCommonInfoProvider;

    private Provider<SlothErrorHandler> provideErrorHandlerProvider;

    private Provider<UrlProcessor> resolverProvider;

    private Provider<SlothRepository> provideRepositoryProvider;

    private Provider<SlothScreen> slothScreenProvider;

    /**
     * All providers are assigned once here, and nothing is resolved until screen() is called.
     */
    private SlothComponentImpl(SlothDependencies dependencies) {
      initialize(dependencies);
    }

    /**
     * The order matters because each factory receives the current field value. Moving a line above
     * the provider it consumes would pass null, and a NullPointerException would follow on the
     * first get.
     */
    private void initialize(final SlothDependencies dependencies) {
      this.activityProvider = ActivityFactory.create(dependencies);
      this.uiLanguageProvider = UiLanguageFactory.create(dependencies);
      this.provideScreenArgsProvider = ScreenArgsProvider.create(dependencies);
      // DoubleCheck caches the first created value thread-safely, so the presenter and screen
      // share one ActivityScreen.
      this.activityScreenProvider = DoubleCheck.provider(ActivityScreenFactory.create(activityProvider, uiLanguageProvider, provideScreenArgsProvider));
      // Scoped so every consumer below gets the same JsBridge, even though JsBridgeFactory itself
      // would make a new one per get.
      this.provideJsBridgeProvider = DoubleCheck.provider(JsBridgeFactory.create());
      // Uses the cached ActivityScreen and JsBridge above, and is itself cached so the screen and
      // WebViewDeps see one presenter.
      this.slothPresenterImplProvider = DoubleCheck.provider(PresenterFactory.create(activityScreenProvider, uiLanguageProvider, provideJsBridgeProvider));
      this.webViewHolderProvider = WebViewHolderFactory.create(dependencies);
      // Scoped: the screen and WebViewDeps both get this single WebViewModel.
      this.webViewModelProvider = DoubleCheck.provider(WebViewModelFactory.create(webViewHolderProvider, provideJsBridgeProvider));
      this.provideSlothBridgeProvider = SlothBridgeFactory.create(dependencies);
      // Not scoped, so each get builds new WebViewDeps. These still wrap the shared presenter,
      // model and bridge.
      this.webViewDepsProvider = WebViewDepsFactory.create(slothPresenterImplProvider, webViewModelProvider, provideJsBridgeProvider);
      this.stateSourceProvider = StateSourceFactory.create(dependencies);
      this.provideCommonInfoProvider = CommonInfoFactory.create(dependencies);
      this.provideErrorHandlerProvider = ErrorHandlerFactory.create(dependencies);
      this.resolverProvider = ResolverFactory.create(dependencies);
      this.provideRepositoryProvider = RepositoryFactory.create(dependencies);
      // The argument order must match SlothScreenFactory.create. SlothJsApi is unscoped here, but
      // caching the screen means it is built only once.
      this.slothScreenProvider = DoubleCheck.provider(SlothScreenFactory.create(activityProvider, slothPresenterImplProvider, SlothJsApiFactory.create(), uiLanguageProvider, webViewModelProvider, provideSlothBridgeProvider, webViewDepsProvider, WebViewHandlerFactory.create(), provideJsBridgeProvider, stateSourceProvider, provideCommonInfoProvider, provideErrorHandlerProvider, resolverProvider, provideRepositoryProvider));
    }

    @Override
    public SlothScreen screen() {
      // The first call builds the whole graph, and later calls return the same cached SlothScreen.
      return slothScreenProvider.get();
    }
  }
}
