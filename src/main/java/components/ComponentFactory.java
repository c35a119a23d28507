/*
 * Assembles a two-level dependency graph for the payment code. A builder collects caller-supplied
 * values and checks the required ones, then constructs a Component whose initialize wraps each
 * value and each module-made object in a Provider. Component serves its top-level objects through
 * accessors that call get() on those providers. featureBuilder opens a child FeatureComponent that
 * reuses the parent's Provider objects for shared dependencies and adds its own per-feature
 * bindings. Every builder must be filled before build(), and each setter returns the builder for
 * chaining.
 */
package components;

import android.content.Context;

import app.api.PaymentApi;

import app.di.BatchUploaderFactory;
import app.di.BillingServiceFactory;
import app.di.BindingFactory;
import app.di.BulkRequestFactory;
import app.di.CacheStoreFactory;
import app.di.ClientConfigFactory;
import app.di.ContextualSessionFactory;
import app.di.FeatureFactory;
import app.di.FeatureProviderFactory;
import app.di.GooglePayFactory;
import app.di.HttpClientFactory;
import app.di.LocalizedRequestFactory;
import app.di.PaymentFactory;
import app.di.PaymentSessionFactory;
import app.di.PreferencesCacheFactory;
import app.di.RemoteCallFactory;
import app.di.RequestInfoFactory;
import app.di.ResponseHandlerFactory;
import app.di.ResultMapperFactory;
import app.di.ResultProcessorFactory;
import app.di.ScopedServiceFactory;
import app.di.SharedPreferencesFactory;
import app.di.TransportFactory;

import app.di.internal.DoubleCheck;
import app.di.internal.Factory;
import app.di.internal.Preconditions;
import app.di.internal.ProviderUtils;

import app.inject.Provider;

import app.payment8.ActivityLauncher;
import app.payment8.AppInfo;
import app.payment8.CardNetworks;
import app.payment8.ConsoleLoggingMode;
import app.payment8.Environment;
import app.payment8.JsonMapper;
import app.payment8.Merchant;
import app.payment8.OrderInfo;
import app.payment8.PayerInfo;
import app.payment8.PaymentMethod2;
import app.payment8.PaymentScreen;
import app.payment8.PaymentToken;

import com.yandex.xplat.common.NetworkInterceptor;

import diagnostics.Diagnostics;
import diagnostics.DiagnosticsFactory;

import feature.FeatureState;
import feature.FeatureStateFactory;

import googlepay.DataLayerFactory;

import payment.EventReporter;
import payment.EventSink;
import payment.PaymentMethodsRepository;
import payment.PaymentStatusPoller;
import payment.Clock;
import payment.binding.CardBindingController;

import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class ComponentFactory {
    /**
     * Each call returns a fresh, empty builder, so values set on one builder never reach another.
     * Callers can only get a builder through this method, because the builder's constructor is
     * private.
     */
    public static AppComponent.AppComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Holds one Provider field per binding. The fields start null and are filled once by
     * initialize during construction. The accessors and static getters only read them afterwards,
     * and the shown code assigns no field again after the constructor returns.
     */
    private static final class Component implements AppComponent {
        private Provider clientConfigProvider;
        private Provider httpClientProvider;
        private Provider paymentSessionProvider;
        private Provider resultProcessorProvider;
        private Provider eventSinkProvider;
        private Provider remoteCallProvider;
        private Provider cacheStoreProvider;
        private Provider paymentScreenProvider;
        private Provider sharedPreferencesProvider;
        private Provider preferencesCacheProvider;
        private Provider paymentMethodProvider;
        private Provider activityLauncherProvider;
        private Provider cardNetworksProvider;
        private Provider dataLayerProvider;
        private Provider bulkRequestProvider;
        private Provider batchUploaderProvider;
        private Provider transportProvider;
        private Provider diagnosticsProvider;
        private Provider scopedServiceProvider;
        private Provider appInfoProvider;
        private Provider contextProvider;
        private Provider payerInfoProvider;
        private Provider merchantProvider;
        private Provider testEnvironmentProvider;
        private Provider retryEnabledProvider;
        private Provider regionProvider;
        private Provider deviceIdProvider;
        private Provider environmentProvider;
        private Provider requestInfoProvider;
        private Provider consoleLoggingModeProvider;
        private Provider eventReporterProvider;
        private Provider metricsProvider;
        private Provider appVersionProvider;
        private Provider projectIdProvider;
        private Provider contextualSessionProvider;
        private Provider clockProvider;
        private Provider localizedRequestProvider;
        private Provider enableCacheProvider;
        private Provider interceptorsProvider;
        private Provider jsonMapperProvider;
        private Provider responseHandlerProvider;
        private Provider resultMapperProvider;
        private Provider userAgentProvider;
        private Provider timeoutProvider;
        private Provider debugModeProvider;
        /**
         * Set to this in the constructor and handed to each FeatureComponentBuilder. It ties every
         * child graph to this parent's providers.
         */
        private final Component self;

        private Component(PaymentFactory paymentFactory, BindingFactory bindingFactory, GooglePayFactory googlePayFactory, Context context, PayerInfo payerInfo, Merchant merchant, PaymentScreen paymentScreen, ActivityLauncher activityLauncher, Clock clock, Boolean testEnvironment, String deviceId, Boolean debugMode, String userAgent, Integer timeout, PaymentMethod2 paymentMethod, Boolean retryEnabled, Boolean enableCache, String region, AppInfo appInfo, List interceptors, JsonMapper jsonMapper, CardNetworks cardNetworks, Environment environment, ConsoleLoggingMode consoleLoggingMode, EventReporter eventReporter, EventSink eventSink, NetworkInterceptor metrics, String appVersion, String projectId) {
            super();
            this.self = this;
            // initialize runs last, so self is already set before any provider wiring. The three
            // module objects are passed in as parameters rather than kept in fields.
            this.initialize(paymentFactory, bindingFactory, googlePayFactory, context, payerInfo, merchant, paymentScreen, activityLauncher, clock, testEnvironment, deviceId, debugMode, userAgent, timeout, paymentMethod, retryEnabled, enableCache, region, appInfo, interceptors, jsonMapper, cardNetworks, environment, consoleLoggingMode, eventReporter, eventSink, metrics, appVersion, projectId);
        }

        /**
         * These static getters expose selected providers so FeatureComponent.initialize can pass
         * the parent's own Provider objects into its factories. Because the Provider itself is
         * shared rather than a value, a DoubleCheck-wrapped parent binding is reached through the
         * same wrapper from both graphs.
         */
        static Provider getAppInfoProvider(Component component) {
            return component.appInfoProvider;
        }

        static Provider getInterceptorsProvider(Component component) {
            return component.interceptorsProvider;
        }

        static Provider getEventReporterProvider(Component component) {
            return component.eventReporterProvider;
        }

        static Provider getPaymentMethodProvider(Component component) {
            return component.paymentMethodProvider;
        }

        static Provider getDataLayerProvider(Component component) {
            return component.dataLayerProvider;
        }

        static Provider getPayerInfoProvider(Component component) {
            return component.payerInfoProvider;
        }

        static Provider getPaymentScreenProvider(Component component) {
            return component.paymentScreenProvider;
        }

        static Provider getEventSinkProvider(Component component) {
            return component.eventSinkProvider;
        }

        static Provider getClientConfigProvider(Component component) {
            return component.clientConfigProvider;
        }

        static Provider getPaymentSessionProvider(Component component) {
            return component.paymentSessionProvider;
        }

        static Provider getRequestInfoProvider(Component component) {
            return component.requestInfoProvider;
        }

        static Provider getContextualSessionProvider(Component component) {
            return component.contextualSessionProvider;
        }

        static Provider getBulkRequestProvider(Component component) {
            return component.bulkRequestProvider;
        }

        static Provider getResponseHandlerProvider(Component component) {
            return component.responseHandlerProvider;
        }

        static Provider getResultProcessorProvider(Component component) {
            return component.resultProcessorProvider;
        }

        static Provider getClockProvider(Component component) {
            return component.clockProvider;
        }

        /**
         * Statement order matters: each factory receives the provider fields as they stand at the
         * moment it is called, so any field used as an argument must already be assigned above it.
         * For example, requestInfoProvider is set before the contextual session, localized request
         * and client config bindings read it; moving it lower would pass null into those
         * factories. This method itself never calls get().
         */
        private void initialize(PaymentFactory paymentFactory, BindingFactory bindingFactory, GooglePayFactory googlePayFactory, Context context, PayerInfo payerInfo, Merchant merchant, PaymentScreen paymentScreen, ActivityLauncher activityLauncher, Clock clock, Boolean testEnvironment, String deviceId, Boolean debugMode, String userAgent, Integer timeout, PaymentMethod2 paymentMethod, Boolean retryEnabled, Boolean enableCache, String region, AppInfo appInfo, List interceptors, JsonMapper jsonMapper, CardNetworks cardNetworks, Environment environment, ConsoleLoggingMode consoleLoggingMode, EventReporter eventReporter, EventSink eventSink, NetworkInterceptor metrics, String appVersion, String projectId) {
            // create wraps values the builder has already required to be non-null. createNullable
            // is used only for region, deviceId, appVersion, userAgent, paymentMethod and
            // activityLauncher, the six builder values with no null check and no build
            // requirement.
            this.contextProvider = ProviderUtils.create(context);
            this.payerInfoProvider = ProviderUtils.create(payerInfo);
            this.merchantProvider = ProviderUtils.create(merchant);
            this.testEnvironmentProvider = ProviderUtils.create(testEnvironment);
            this.retryEnabledProvider = ProviderUtils.create(retryEnabled);
            this.regionProvider = ProviderUtils.createNullable(region);
            this.deviceIdProvider = ProviderUtils.createNullable(deviceId);
            this.environmentProvider = ProviderUtils.create(environment);
            // The request-info binding depends on environmentProvider, so environment must be
            // wired first. The same wrapped provider is then passed to many bindings below
            // (contextual session, localized request, client config, HTTP client, payment session,
            // remote call, data layer, transport, diagnostics) and to child components, so they
            // all draw on this one binding.
            this.requestInfoProvider = DoubleCheck.provider(RequestInfoFactory.create(paymentFactory, this.environmentProvider));
            this.consoleLoggingModeProvider = ProviderUtils.create(consoleLoggingMode);
            this.eventReporterProvider = ProviderUtils.create(eventReporter);
            this.metricsProvider = ProviderUtils.create(metrics);
            this.appVersionProvider = ProviderUtils.createNullable(appVersion);
            this.projectIdProvider = ProviderUtils.create(projectId);
            // Takes the paymentFactory module plus thirteen providers, all assigned above. Three
            // of them (region, deviceId and appVersion) come from createNullable, so this binding
            // may receive null from any of them.
            this.contextualSessionProvider = DoubleCheck.provider(ContextualSessionFactory.create(paymentFactory, this.contextProvider, this.payerInfoProvider, this.merchantProvider, this.testEnvironmentProvider, this.retryEnabledProvider, this.regionProvider, this.deviceIdProvider, this.requestInfoProvider, this.consoleLoggingModeProvider, this.eventReporterProvider, this.metricsProvider, this.appVersionProvider, (Factory) this.projectIdProvider));
            this.clockProvider = ProviderUtils.create(clock);
            // Uses the googlePayFactory module, not paymentFactory. Its result feeds
            // responseHandlerProvider and batchUploaderProvider below, so it must stay above both.
            this.localizedRequestProvider = DoubleCheck.provider(LocalizedRequestFactory.create(googlePayFactory, this.contextProvider, this.requestInfoProvider));
            this.enableCacheProvider = ProviderUtils.create(enableCache);
            this.interceptorsProvider = ProviderUtils.create(interceptors);
            this.jsonMapperProvider = ProviderUtils.create(jsonMapper);
            // Also shared with child FeatureComponents through getResponseHandlerProvider.
            this.responseHandlerProvider = DoubleCheck.provider(ResponseHandlerFactory.create(paymentFactory, this.localizedRequestProvider, this.enableCacheProvider, this.interceptorsProvider, (Factory) this.jsonMapperProvider));
            // Backs getSessionManager. It combines the contextual session, clock and response
            // handler bindings, so all three must be wired before this line.
            this.resultMapperProvider = DoubleCheck.provider(ResultMapperFactory.create(paymentFactory, this.contextualSessionProvider, this.clockProvider, this.responseHandlerProvider, this.eventReporterProvider));
            this.userAgentProvider = ProviderUtils.createNullable(userAgent);
            this.timeoutProvider = ProviderUtils.create(timeout);
            this.debugModeProvider = ProviderUtils.create(debugMode);
            // From here, the client config, HTTP client, payment session and result processor
            // bindings all feed remoteCallProvider. That in turn feeds the cache store. The cache
            // store, remote call, payment screen and shared preferences then feed the preferences
            // cache returned by getEngine.
            this.clientConfigProvider = DoubleCheck.provider(ClientConfigFactory.create(paymentFactory, this.requestInfoProvider));
            this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(bindingFactory, this.contextProvider, this.requestInfoProvider));
            this.paymentSessionProvider = DoubleCheck.provider(PaymentSessionFactory.create(paymentFactory, this.requestInfoProvider, this.regionProvider, this.deviceIdProvider, this.consoleLoggingModeProvider, this.eventReporterProvider, this.metricsProvider, this.contextProvider, this.payerInfoProvider, this.testEnvironmentProvider, this.projectIdProvider));
            this.resultProcessorProvider = DoubleCheck.provider(ResultProcessorFactory.create(bindingFactory, this.paymentSessionProvider, this.eventReporterProvider));
            this.eventSinkProvider = ProviderUtils.create(eventSink);
            // Takes bindingFactory plus thirteen providers. eventSinkProvider is assigned on the
            // line just above and must stay above this call.
            this.remoteCallProvider = DoubleCheck.provider(RemoteCallFactory.create(bindingFactory, this.payerInfoProvider, this.merchantProvider, this.userAgentProvider, this.timeoutProvider, this.debugModeProvider, this.clientConfigProvider, this.httpClientProvider, this.resultProcessorProvider, this.contextualSessionProvider, this.paymentSessionProvider, this.eventReporterProvider, (Factory) this.eventSinkProvider, this.requestInfoProvider));
            this.cacheStoreProvider = DoubleCheck.provider(CacheStoreFactory.create(bindingFactory, this.remoteCallProvider));
            this.paymentScreenProvider = ProviderUtils.create(paymentScreen);
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(bindingFactory, this.contextProvider));
            this.preferencesCacheProvider = DoubleCheck.provider(PreferencesCacheFactory.create(bindingFactory, this.cacheStoreProvider, this.remoteCallProvider, this.paymentScreenProvider, this.sharedPreferencesProvider));
            // These two values come from the optional setters setProxyConfig and setStorage, hence
            // createNullable. The data layer below may therefore see null from either one.
            this.paymentMethodProvider = ProviderUtils.createNullable(paymentMethod);
            this.activityLauncherProvider = ProviderUtils.createNullable(activityLauncher);
            this.cardNetworksProvider = ProviderUtils.create(cardNetworks);
            // Built without a module argument. It feeds batchUploaderProvider, which backs
            // getPaymentFlow, and through getDataLayerProvider it also feeds the child's
            // feature-provider and state bindings.
            this.dataLayerProvider = DoubleCheck.provider(DataLayerFactory.create(this.paymentMethodProvider, this.activityLauncherProvider, this.requestInfoProvider, (Factory) this.cardNetworksProvider));
            this.bulkRequestProvider = DoubleCheck.provider(BulkRequestFactory.create(googlePayFactory, this.payerInfoProvider, this.merchantProvider, this.paymentSessionProvider, this.timeoutProvider, this.eventReporterProvider));
            this.batchUploaderProvider = DoubleCheck.provider(BatchUploaderFactory.create(googlePayFactory, this.dataLayerProvider, this.bulkRequestProvider, this.localizedRequestProvider));
            // In this file, transportProvider is read only by the diagnostics binding on the next
            // line, which backs getDiagnostics.
            this.transportProvider = DoubleCheck.provider(TransportFactory.create(paymentFactory, this.merchantProvider, this.requestInfoProvider, this.consoleLoggingModeProvider, this.metricsProvider, this.eventReporterProvider, this.contextProvider, this.projectIdProvider));
            this.diagnosticsProvider = DoubleCheck.provider(DiagnosticsFactory.create(this.contextProvider, this.transportProvider, this.requestInfoProvider, this.consoleLoggingModeProvider, this.eventReporterProvider));
            // Backs getLauncher. It reuses the contextual session, result processor and client
            // config bindings already wired above.
            this.scopedServiceProvider = DoubleCheck.provider(ScopedServiceFactory.create(paymentFactory, this.contextualSessionProvider, this.eventReporterProvider, this.resultProcessorProvider, this.clientConfigProvider));
            // Nothing in this method reads appInfoProvider, so its position is free. The child
            // component reaches it via getAppInfoProvider.
            this.appInfoProvider = ProviderUtils.create(appInfo);
        }

        /**
         * Each accessor calls get() on its provider and casts the result to the type AppComponent
         * declares. Provider fields are named after the binding that produces the object, so
         * getEngine is served by preferencesCacheProvider and getLauncher by
         * scopedServiceProvider.
         */
        @Override
        public Diagnostics getDiagnostics() {
            return (Diagnostics) this.diagnosticsProvider.get();
        }

        @Override
        public CardBindingController getEngine() {
            return (CardBindingController) this.preferencesCacheProvider.get();
        }

        @Override
        public PaymentApi.PaymentFlow getPaymentFlow() {
            return (PaymentApi.PaymentFlow) this.batchUploaderProvider.get();
        }

        @Override
        public PaymentMethodsRepository getSessionManager() {
            return (PaymentMethodsRepository) this.resultMapperProvider.get();
        }

        @Override
        public PaymentStatusPoller getLauncher() {
            return (PaymentStatusPoller) this.scopedServiceProvider.get();
        }

        /**
         * Each call makes a new FeatureComponentBuilder tied to this component, so several
         * independent feature graphs can be built from one parent.
         */
        @Override
        public Feature2.FeatureBuilder featureBuilder() {
            return new FeatureComponentBuilder(this.self);
        }
    }

    /**
     * Setter names follow the builder interface, not the value types. setConfig takes PayerInfo,
     * setAuthConfig Merchant, setAnalytics PaymentScreen, setStorage ActivityLauncher,
     * setProxyConfig PaymentMethod2, setPushSource CardNetworks, setListener AppInfo,
     * setSessionStore ConsoleLoggingMode and setLogger EventReporter. build maps each field to the
     * matching Component constructor argument.
     */
    private static final class ComponentBuilder implements AppComponent.AppComponentBuilder {
        /**
         * Primitive settings are kept boxed, so null means the setter was never called, which
         * build rejects.
         */
        private Boolean debugMode;
        private CardNetworks pushSource;
        private PayerInfo config;
        private PaymentMethod2 proxyConfig;
        private Merchant authConfig;
        private String deviceId;
        private String appVersion;
        private String projectId;
        private EventSink eventSink;
        private JsonMapper jsonMapper;
        private Integer timeout;
        private NetworkInterceptor metrics;
        private PaymentScreen analytics;
        private List interceptors;
        private AppInfo listener;
        private Boolean enableCache;
        private String region;
        private ConsoleLoggingMode sessionStore;
        private String userAgent;
        private Clock clock;
        private Environment environment;
        private Context context;
        private Boolean testEnvironment;
        private ActivityLauncher storage;
        private EventReporter logger;
        private Boolean retryEnabled;

        private ComponentBuilder() {
            super();
        }

        /**
         * Setters that call checkNotNull reject a null argument at once. Calling a setter again
         * simply overwrites the earlier value.
         */
        @Override
        public ComponentBuilder setListener(AppInfo listener) {
            this.listener = Preconditions.checkNotNull(listener);
            return this;
        }

        @Override
        public ComponentBuilder setInterceptors(List interceptors) {
            this.interceptors = Preconditions.checkNotNull(interceptors);
            return this;
        }

        @Override
        public ComponentBuilder setSessionStore(ConsoleLoggingMode sessionStore) {
            this.sessionStore = Preconditions.checkNotNull(sessionStore);
            return this;
        }

        @Override
        public ComponentBuilder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        /**
         * Optional: null is accepted here, build does not check this field, and Component wraps it
         * with createNullable. The same holds for setProxyConfig, setStorage, setAppVersion,
         * setDeviceId and setRegion.
         */
        @Override
        public ComponentBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public ComponentBuilder setEnableCache(boolean enableCache) {
            // Boolean.valueOf never yields null, so this checkNotNull always passes. The real
            // requirement is build's check that the setter was called at all.
            this.enableCache = Preconditions.checkNotNull(Boolean.valueOf(enableCache));
            return this;
        }

        @Override
        public ComponentBuilder setEnvironment(Environment environment) {
            this.environment = Preconditions.checkNotNull(environment);
            return this;
        }

        @Override
        public ComponentBuilder setLogger(EventReporter logger) {
            this.logger = Preconditions.checkNotNull(logger);
            return this;
        }

        @Override
        public ComponentBuilder setTestEnvironment(boolean testEnvironment) {
            this.testEnvironment = Preconditions.checkNotNull(Boolean.valueOf(testEnvironment));
            return this;
        }

        @Override
        public ComponentBuilder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = Preconditions.checkNotNull(Boolean.valueOf(retryEnabled));
            return this;
        }

        @Override
        public ComponentBuilder setProxyConfig(PaymentMethod2 proxyConfig) {
            this.proxyConfig = proxyConfig;
            return this;
        }

        @Override
        public ComponentBuilder setStorage(ActivityLauncher storage) {
            this.storage = storage;
            return this;
        }

        @Override
        public ComponentBuilder setPushSource(CardNetworks pushSource) {
            this.pushSource = Preconditions.checkNotNull(pushSource);
            return this;
        }

        @Override
        public ComponentBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @Override
        public ComponentBuilder setAuthConfig(Merchant authConfig) {
            this.authConfig = Preconditions.checkNotNull(authConfig);
            return this;
        }

        @Override
        public ComponentBuilder setMetrics(NetworkInterceptor metrics) {
            this.metrics = Preconditions.checkNotNull(metrics);
            return this;
        }

        @Override
        public ComponentBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public ComponentBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        @Override
        public ComponentBuilder setConfig(PayerInfo config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public ComponentBuilder setAnalytics(PaymentScreen analytics) {
            this.analytics = Preconditions.checkNotNull(analytics);
            return this;
        }

        @Override
        public ComponentBuilder setEventSink(EventSink eventSink) {
            this.eventSink = Preconditions.checkNotNull(eventSink);
            return this;
        }

        @Override
        public ComponentBuilder setJsonMapper(JsonMapper jsonMapper) {
            this.jsonMapper = Preconditions.checkNotNull(jsonMapper);
            return this;
        }

        @Override
        public ComponentBuilder setTimeout(int timeout) {
            this.timeout = Preconditions.checkNotNull(Integer.valueOf(timeout));
            return this;
        }

        @Override
        public ComponentBuilder setClock(Clock clock) {
            this.clock = Preconditions.checkNotNull(clock);
            return this;
        }

        @Override
        public ComponentBuilder setDebugMode(boolean debugMode) {
            this.debugMode = Preconditions.checkNotNull(Boolean.valueOf(debugMode));
            return this;
        }

        @Override
        public ComponentBuilder setProjectId(String projectId) {
            this.projectId = Preconditions.checkNotNull(projectId);
            return this;
        }

        /**
         * Checks the twenty required fields in this fixed order, so when several are missing, the
         * first check to fail is the earliest one in this list (context before clock, for
         * example). The six optional fields are not checked.
         */
        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.config, PayerInfo.class);
            Preconditions.checkBuilderRequirement(this.authConfig, Merchant.class);
            Preconditions.checkBuilderRequirement(this.analytics, PaymentScreen.class);
            Preconditions.checkBuilderRequirement(this.clock, Clock.class);
            Preconditions.checkBuilderRequirement(this.testEnvironment, Boolean.class);
            Preconditions.checkBuilderRequirement(this.debugMode, Boolean.class);
            Preconditions.checkBuilderRequirement(this.timeout, Integer.class);
            Preconditions.checkBuilderRequirement(this.retryEnabled, Boolean.class);
            Preconditions.checkBuilderRequirement(this.enableCache, Boolean.class);
            Preconditions.checkBuilderRequirement(this.listener, AppInfo.class);
            Preconditions.checkBuilderRequirement(this.interceptors, List.class);
            Preconditions.checkBuilderRequirement(this.jsonMapper, JsonMapper.class);
            Preconditions.checkBuilderRequirement(this.pushSource, CardNetworks.class);
            Preconditions.checkBuilderRequirement(this.environment, Environment.class);
            Preconditions.checkBuilderRequirement(this.sessionStore, ConsoleLoggingMode.class);
            Preconditions.checkBuilderRequirement(this.logger, EventReporter.class);
            Preconditions.checkBuilderRequirement(this.eventSink, EventSink.class);
            Preconditions.checkBuilderRequirement(this.metrics, NetworkInterceptor.class);
            Preconditions.checkBuilderRequirement(this.projectId, String.class);
            // Three new module objects are created on each build, so two built components share no
            // module instance and no provider wrapper. The argument order must line up with
            // Component's constructor, where, for example, storage lands in activityLauncher and
            // proxyConfig in paymentMethod.
            return new Component(new PaymentFactory(), new BindingFactory(), new GooglePayFactory(), this.context, this.config, this.authConfig, this.analytics, this.storage, this.clock, this.testEnvironment, this.deviceId, this.debugMode, this.userAgent, this.timeout, this.proxyConfig, this.retryEnabled, this.enableCache, this.region, this.listener, this.interceptors, this.jsonMapper, this.pushSource, this.environment, this.sessionStore, this.logger, this.eventSink, this.metrics, this.appVersion, this.projectId);
        }
    }

    /**
     * Child graph for one feature. It holds its own token, order info, debug flag and callback,
     * plus provider references borrowed from the parent through Component's static getters.
     */
    private static final class FeatureComponent implements Feature2 {
        private Provider paymentTokenProvider;
        private Provider orderInfoProvider;
        private Provider featureProvider;
        private Provider debugProvider;
        private Provider featureProviderProvider;
        private Provider callbackProvider;
        private Provider stateProvider;
        private final FeatureComponent self;
        private final Component component;
        /**
         * Holds the same object that paymentTokenProvider wraps.
         */
        private final PaymentToken params;

        private FeatureComponent(Component component, BillingServiceFactory billingServiceFactory, PaymentToken params, OrderInfo config, Boolean debug, Function0 callback) {
            super();
            this.self = this;
            this.component = component;
            this.params = params;
            this.initialize(billingServiceFactory, params, config, debug, callback);
        }

        /**
         * Order matters as in the parent. featureProvider must exist before
         * featureProviderProvider and stateProvider, and featureProviderProvider before
         * stateProvider, because each one is passed by its current field value.
         */
        private void initialize(BillingServiceFactory billingServiceFactory, PaymentToken params, OrderInfo config, Boolean debug, Function0 callback) {
            this.paymentTokenProvider = ProviderUtils.create(params);
            // config is optional: setConfig skips the null check and build does not require it,
            // hence createNullable.
            this.orderInfoProvider = ProviderUtils.createNullable(config);
            // Combines two of this graph's providers, the token and order info, with ten borrowed
            // from the parent, under the per-feature billingServiceFactory module.
            this.featureProvider = DoubleCheck.provider(FeatureFactory.create(billingServiceFactory, Component.getPayerInfoProvider(this.component), Component.getClockProvider(this.component), this.paymentTokenProvider, this.orderInfoProvider, Component.getPaymentSessionProvider(this.component), Component.getContextualSessionProvider(this.component), Component.getBulkRequestProvider(this.component), Component.getClientConfigProvider(this.component), Component.getEventReporterProvider(this.component), Component.getEventSinkProvider(this.component), Component.getResultProcessorProvider(this.component), Component.getRequestInfoProvider(this.component)));
            this.debugProvider = ProviderUtils.create(debug);
            this.featureProviderProvider = DoubleCheck.provider(FeatureProviderFactory.create(billingServiceFactory, this.featureProvider, Component.getDataLayerProvider(this.component), Component.getResponseHandlerProvider(this.component), Component.getAppInfoProvider(this.component), Component.getPaymentMethodProvider(this.component), this.debugProvider, Component.getEventReporterProvider(this.component)));
            this.callbackProvider = ProviderUtils.create(callback);
            // The binding behind getState. It draws on both local feature bindings, the debug flag
            // and callback, and parent providers including the payment screen, data layer and
            // interceptors.
            this.stateProvider = DoubleCheck.provider(FeatureStateFactory.create(this.featureProviderProvider, Component.getPaymentScreenProvider(this.component), Component.getPayerInfoProvider(this.component), this.orderInfoProvider, Component.getDataLayerProvider(this.component), this.featureProvider, Component.getInterceptorsProvider(this.component), this.debugProvider, this.callbackProvider, Component.getEventReporterProvider(this.component)));
        }

        @Override
        public FeatureState getState() {
            return (FeatureState) this.stateProvider.get();
        }
    }

    /**
     * Collects per-feature inputs. params, debug and callback are required at build, while config
     * may stay null.
     */
    private static final class FeatureComponentBuilder implements Feature2.FeatureBuilder {
        private final Component component;
        private Function0 callback;
        private OrderInfo config;
        private PaymentToken params;
        private Boolean debug;

        private FeatureComponentBuilder(Component component) {
            super();
            this.component = component;
        }

        @Override
        public FeatureComponentBuilder setCallback(Function0 callback) {
            this.callback = Preconditions.checkNotNull(callback);
            return this;
        }

        @Override
        public FeatureComponentBuilder setDebug(boolean debug) {
            // As with the parent's boolean setters, the boxed value is never null, so build's
            // check only catches a missing call.
            this.debug = Preconditions.checkNotNull(Boolean.valueOf(debug));
            return this;
        }

        @Override
        public FeatureComponentBuilder setConfig(OrderInfo config) {
            this.config = config;
            return this;
        }

        @Override
        public FeatureComponentBuilder setParams(PaymentToken params) {
            this.params = Preconditions.checkNotNull(params);
            return this;
        }

        @Override
        public Feature2 build() {
            Preconditions.checkBuilderRequirement(this.params, PaymentToken.class);
            Preconditions.checkBuilderRequirement(this.debug, Boolean.class);
            Preconditions.checkBuilderRequirement(this.callback, Function0.class);
            // Each build creates a new BillingServiceFactory and new local providers, so
            // feature-level bindings are not shared between FeatureComponents, while the borrowed
            // parent providers are.
            return new FeatureComponent(this.component, new BillingServiceFactory(), this.params, this.config, this.debug, this.callback);
        }
    }

}
