/*
 * Declares the dependencies the selrelia component takes from its host, as one getter each. An
 * implementation must provide every getter. The interface sets no rule on call order, caching or
 * threading.
 */
package selrelia;

import kotlinx.coroutines.flow.StateFlow;
import theme.Theme;

import velrara.PlusPayInternal;

import resources.FloatResolver;

import features.HfFeatures;

import log.TaggedLogger;

import dispatchers.DispatchersProvider;

import app.info.Environment;

import analytics.api.Reporter;

import session.Logger2;

import unnamed.WebViewErrorTracker;
import unnamed.PaymentEventReporter;

import api.services.SessionApi;

import auth2.AuthStateStore;

import app.locale.LocaleProvider;

import config.PlusComponents;

import user.state.PlusPaymentRouter;

import location.LocationProvider;

import app.checkout.api.FeatureFlags;

import app.strings.EventDispatcher;

import android.content.Context;

import com.yandex.plus.core.analytics.IdsProvider;
import com.yandex.plus.core.benchmark.Benchmarker;
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade;
import com.yandex.plus.core.imageloader.PlusImageLoader;
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory;
import com.yandex.plus.core.strings.PlusSdkBrandType;
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher;
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory;

/**
 * Everything the selrelia component obtains from its host. Each getter's declared return type,
 * not its name, defines what the implementation must supply. For example, getAccountProvider
 * returns a WebViewErrorTracker, and getRouter returns FeatureFlags.
 */
public interface SelreliaDependencies {

    Reporter getReporter();

    /**
     * Like the examples above, the contract here is a Logger2 from the session package, whatever
     * the getter's name suggests.
     */
    Logger2 getSessionController();

    /**
     * A StateFlow always holds a current Theme, so consumers can read it at once and collect later
     * changes.
     */
    StateFlow<Theme> getThemeState();

    PlusImageLoader getImageLoader();

    Benchmarker getBenchmarker();

    FloatResolver getVelraRaPaymentConfig();

    /**
     * Typed as a TaggedLogger from the log package.
     */
    TaggedLogger getMetrics();

    PlusSdkBrandType getBrandType();

    IdsProvider getIdsProvider();

    Environment getEnvironment();

    AuthStateStore getAuthProvider();

    SslErrorResolverFactory getSslErrorResolverFactory();

    WebViewErrorTracker getAccountProvider();

    PlusPayUrlLauncher getUrlLauncher();

    /**
     * The project ID, base URL, service name and worker scheduler are plain strings. No format is enforced here.
     */
    String getProjectId();

    String getBaseUrl();

    String getServiceName();

    /**
     * An Android Context; the signature does not say whether it is the application or an activity
     * context.
     */
    Context getContext();

    EventDispatcher getEventDispatcher();

    /**
     * Typed as a DispatchersProvider from the dispatchers package.
     */
    DispatchersProvider getResourceProvider();

    PlusComponents getPreferences();

    FeatureFlags getRouter();

    /**
     * The getters getWorkerScheduler, getSessionProvider, getStateMachine, getStorage,
     * getNetworkClient and getMetricsSink return PaymentEventReporter, PlusPaymentRouter,
     * PlusPayInternal, SessionApi, LocaleProvider and LocationProvider respectively.
     * Implementations must supply those exact types.
     */
    PaymentEventReporter getWorkerScheduler();

    PlusPaymentRouter getSessionProvider();

    PlusPayInternal getStateMachine();

    /**
     * Returns a plain String, unlike getWorkerScheduler, which returns a PaymentEventReporter.
     */
    String getEvgenWorkerScheduler();

    PlusPayDrawableFactory getDrawableFactory();

    HfFeatures getHfFeatures();

    PlusPaymentMethodsFacade getPaymentMethodsFacade();

    SessionApi getStorage();

    LocaleProvider getNetworkClient();

    LocationProvider getMetricsSink();
}
