/*
 * Builds the root DivComponent that supplies the shared AppDependencies used by the screen
 * components in this package. create null-checks its eight arguments, then the component stores
 * the plain inputs and wires a graph of Providers in initProviders during construction. Most
 * services are wrapped in DoubleCheck, so each is created on its first get() and reused for the
 * component's lifetime; inputs passed to create are wrapped with InstanceFactory. The getters
 * either read one of those providers and cast the result, or build their value anew through a
 * static factory on every call, as getContext, getDivKitApi and getSessionState do.
 */
package app.di4;

import action.ActionFlowReceiver;
import action.AppModule;
import action.BannerModule;
import action.CacheModule;
import action.ContextModule;
import action.DivStorageModule;
import action.DivViewModule;
import action.GsonModule;
import action.HistogramModule;
import action.ImageLoaderModule;
import action.LoggerModule;
import action.NetworkModule;
import action.PageModule;
import action.PreloaderModule;
import action.RetrofitModule;
import action.StorageModule;
import action.TypefaceModule;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import checkout.ImageLoader;
import com.yandex.payment.divkit.api.DivKitApi;
import app.payment2.PaymentConfig;
import crash.CrashReporter;
import inject.Provider;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import payment.EventReporter;
import app.query.ResultLookup;
import app.resources3.ResourceProvider;
import app.resources3.ResourceProviderFactory;
import resources.ResourceProviders;

public abstract class DivComponentFactory {

    /**
     * Returns a new, stateless factory each time.
     */
    public static DivComponent.Factory factory() {
        return new ComponentFactoryImpl();
    }

    private static final class ComponentFactoryImpl implements DivComponent.Factory {

        @Override
        public DivComponent create(ContextThemeWrapper themeWrapper, Application application,
                                   Merchant divData, PayerInfo divSettings,
                                   EventReporter dispatchers, PaymentConfig divActionHandler,
                                   ResultLookup divLogger, boolean gatewayLogEnabled) {
            // A null argument throws NullPointerException here; gatewayLogEnabled is autoboxed for
            // its check.
            dagger.internal.Preconditions.checkNotNull(themeWrapper);
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(divData);
            dagger.internal.Preconditions.checkNotNull(divSettings);
            dagger.internal.Preconditions.checkNotNull(dispatchers);
            dagger.internal.Preconditions.checkNotNull(divActionHandler);
            dagger.internal.Preconditions.checkNotNull(divLogger);
            dagger.internal.Preconditions.checkNotNull(gatewayLogEnabled);
            // AppModule, DivModule, ResourceProviderFactory and PaymentProviders are created per
            // component, so two components never share module instances.
            return new DivComponentImpl(
                    new AppModule(),
                    new DivModule(),
                    new ResourceProviderFactory(),
                    new PaymentProviders(),
                    themeWrapper,
                    application,
                    divData,
                    divSettings,
                    dispatchers,
                    divActionHandler,
                    divLogger,
                    gatewayLogEnabled
            );
        }
    }

    private static final class DivComponentImpl implements DivComponent {

        private final Application application;

        /**
         * Kept for getSessionState, which passes it to ResourceProviders together with the current
         * Context.
         */
        private final ResourceProviderFactory networkModule;

        private final DivModule divModule;

        private final Merchant divData;

        private final PayerInfo divSettings;

        private final PaymentConfig divActionHandler;

        private final ResultLookup divLogger;

        /**
         * The EventReporter passed to create; getDispatchers returns this same object on every
         * call.
         */
        private final EventReporter config;

        private final DivComponentImpl selfRef = this;

        private final AppModule appModule;

        /**
         * Providers are assigned only in initProviders, during construction, and are not
         * reassigned afterwards.
         */
        private Provider applicationProvider;

        private Provider contextProvider;

        private Provider flagProvider;

        private Provider storageModuleProvider;

        private Provider gsonProvider;

        private Provider httpClientProvider;

        private Provider retrofitProvider;

        private Provider typefaceProvider;

        private Provider histogramProvider;

        private Provider cacheProvider;

        private Provider eventReporterProvider;

        private Provider imageLoaderProvider;

        private Provider divStorageProvider;

        private Provider preloaderProvider;

        private Provider bannerProvider;

        private Provider loggerProvider;

        private Provider pageProvider;

        private Provider divViewProvider;

        private Provider variableProvider;

        private Provider actionProvider;

        private Provider externalStoreProvider;

        private Provider templateProvider;

        private Provider tooltipProvider;

        private Provider viewModelProvider;

        private Provider viewPoolProvider;

        private Provider layoutSnapshotProvider;

        private DivComponentImpl(
                AppModule appModule,
                DivModule divModule,
                ResourceProviderFactory networkModuleValue,
                PaymentProviders glideModuleValue,
                ContextThemeWrapper themeWrapper,
                Application application,
                Merchant divDataValue,
                PayerInfo divSettingsValue,
                EventReporter dispatchers,
                PaymentConfig divActionHandlerValue,
                ResultLookup divLoggerValue,
                Boolean gatewayLogEnabled
        ) {
            this.application = application;
            this.networkModule = networkModuleValue;
            this.divModule = divModule;
            this.divData = divDataValue;
            this.divSettings = divSettingsValue;
            this.divActionHandler = divActionHandlerValue;
            this.divLogger = divLoggerValue;
            config = dispatchers;
            this.appModule = appModule;

            initProviders(
                    appModule,
                    divModule,
                    networkModuleValue,
                    glideModuleValue,
                    themeWrapper,
                    application,
                    divDataValue,
                    divSettingsValue,
                    dispatchers,
                    divActionHandlerValue,
                    divLoggerValue,
                    gatewayLogEnabled
            );
        }

        /**
         * Order matters: each provider is read from its field at the moment the next factory is
         * created, so any provider used as an input must already be assigned; moving
         * retrofitProvider below typefaceProvider, for example, would hand null into
         * TypefaceModule.
         */
        private void initProviders(
                AppModule appModuleValue,
                DivModule divModuleValue,
                ResourceProviderFactory networkModuleValue,
                PaymentProviders glideModuleValue,
                ContextThemeWrapper themeWrapper,
                Application application,
                Merchant divDataValue,
                PayerInfo divSettingsValue,
                EventReporter dispatchers,
                PaymentConfig divActionHandlerValue,
                ResultLookup divLoggerValue,
                Boolean gatewayLogEnabled
        ) {
            // Wraps the application instance; the context provider is derived from it through
            // AppModule.
            applicationProvider = dagger.InstanceFactory.create(application);
            contextProvider = ContextModule.provideContextProvider(appModuleValue, applicationProvider);

            // Wrapping the boolean in an InstanceFactory autoboxes it so the image loader factory
            // can take it as a provider.
            flagProvider = dagger.InstanceFactory.create(gatewayLogEnabled);
            // DoubleCheck makes storage a per-component single instance; Gson and the preloader
            // both take this same provider, so a get() through either path returns the same
            // storage object.
            storageModuleProvider = dagger.DoubleCheck.provider(StorageModule.provideStorage(appModuleValue));
            gsonProvider = dagger.DoubleCheck.provider(GsonModule.provideGson(
                    appModuleValue, storageModuleProvider
            ));

            // The HTTP client depends on the Gson provider, which in turn depends on storage.
            httpClientProvider = dagger.DoubleCheck.provider(
                    NetworkModule.provideHttpClient(appModuleValue, gsonProvider));

            // Retrofit takes only the module; the typeface and banner providers both build on it.
            retrofitProvider = dagger.DoubleCheck.provider(
                    RetrofitModule.provideRetrofit(appModuleValue));
            typefaceProvider = dagger.DoubleCheck.provider(
                    TypefaceModule.provideTypefaces(appModuleValue, retrofitProvider)
            );
            // The histogram provider is shared by the cache and the logger.
            histogramProvider = dagger.DoubleCheck.provider(
                    HistogramModule.provideHistogram(appModuleValue)
            );
            cacheProvider = dagger.DoubleCheck.provider(
                    CacheModule.provideCache(appModuleValue, histogramProvider)
            );
            // The create-time EventReporter as a provider, passed into the image loader and into
            // the three factories below that are not wrapped in DoubleCheck.
            eventReporterProvider = dagger.InstanceFactory.create(dispatchers);

            // The image loader pulls together context, log flag, HTTP client, typefaces, cache and
            // event reporter; the cast to dagger.Factory holds because InstanceFactory implements
            // that interface. getNetworkClient returns this provider's value.
            imageLoaderProvider = dagger.DoubleCheck.provider(
                    ImageLoaderModule.provideImageLoader(
                            appModuleValue,
                            contextProvider,
                            flagProvider,
                            httpClientProvider,
                            typefaceProvider,
                            cacheProvider,
                            (dagger.Factory) eventReporterProvider
                    )
            );
            // Read by getAnalytics and also fed into the page provider.
            divStorageProvider = dagger.DoubleCheck.provider(
                    DivStorageModule.provideDivStorage(appModuleValue)
            );
            // Its value is returned, after a cast, by getCookieStore.
            preloaderProvider = dagger.DoubleCheck.provider(
                    PreloaderModule.providePreloader(appModuleValue, storageModuleProvider)
            );
            bannerProvider = dagger.DoubleCheck.provider(
                    BannerModule.provideBanner(appModuleValue, retrofitProvider)
            );
            // getPaymentCallbacks casts this provider's value to ClickListenerRegistry.
            loggerProvider = dagger.DoubleCheck.provider(
                    LoggerModule.provideLogger(appModuleValue, histogramProvider)
            );
            // The providers from here down to viewModelProvider are not wrapped in DoubleCheck, so
            // this component does not cache their values; pageProvider, which consumes them, is.
            layoutSnapshotProvider = ProvideHttpClientFactory.create(
                    glideModuleValue,
                    contextProvider
            );
            // The four create-time inputs become InstanceFactory providers so DivKitApiFactory can
            // take them as providers.
            viewPoolProvider = dagger.InstanceFactory.create(divDataValue);
            variableProvider = dagger.InstanceFactory.create(divSettingsValue);
            actionProvider = dagger.InstanceFactory.create(divActionHandlerValue);
            externalStoreProvider = dagger.InstanceFactory.create(divLoggerValue);
            // Argument order mirrors getDivKitApi, which passes the same inputs directly instead
            // of through providers.
            templateProvider = DivKitApiFactory.create(
                    divModuleValue,
                    viewPoolProvider,
                    variableProvider,
                    contextProvider,
                    actionProvider,
                    (dagger.Factory) externalStoreProvider,
                    eventReporterProvider
            );
            // Chain: the template provider feeds the tooltip provider, which feeds the view model
            // provider, and each also gets the event reporter.
            tooltipProvider = ProvideApiFactory.create(
                    glideModuleValue,
                    templateProvider,
                    eventReporterProvider
            );
            viewModelProvider = ProvideGatewayFactory.create(
                    glideModuleValue,
                    tooltipProvider,
                    eventReporterProvider
            );
            // The cast requires ProvideGatewayFactory.create to return a ProvideGatewayFactory;
            // any other type fails with ClassCastException during construction. Page and view are
            // both DoubleCheck-wrapped, so getCrashReporter returns the same object on every call.
            pageProvider = dagger.DoubleCheck.provider(
                    PageModule.providePage(
                            appModuleValue,
                            layoutSnapshotProvider,
                            (ProvideGatewayFactory) viewModelProvider,
                            divStorageProvider
                    )
            );
            divViewProvider =
                    dagger.DoubleCheck.provider(DivViewModule.provideDivView(appModuleValue, pageProvider));
        }

        @Override
        public EventReporter getDispatchers() {
            return config;
        }

        /**
         * Each provider-backed getter casts the DoubleCheck value to its interface type, so the
         * same object comes back on every call; a mismatched type surfaces as ClassCastException
         * at the call site.
         */
        @Override
        public ImageLoader getImageLoader() {
            return (ImageLoader) bannerProvider.get();
        }

        @Override
        public ActionFlowReceiver getCookieStore() {
            return (ActionFlowReceiver) preloaderProvider.get();
        }

        @Override
        public ClickListenerRegistry getPaymentCallbacks() {
            return (ClickListenerRegistry) loggerProvider.get();
        }

        /**
         * Not cached: every call runs provideDivKitApi again with a Context resolved through
         * getContext, so each provideHttpTools call in the screen components triggers a new call
         * here.
         */
        @Override
        public DivKitApi getDivKitApi() {
            return DivKitApiFactory.provideDivKitApi(
                    divModule,
                    divData,
                    divSettings,
                    getContext(),
                    divActionHandler,
                    divLogger,
                    config
            );
        }

        @Override
        public X8.b_2 getAnalytics() {
            return (X8.b_2) divStorageProvider.get();
        }

        /**
         * Resolves the Context from the stored Application through AppModule on each call rather
         * than through contextProvider.
         */
        @Override
        public Context getContext() {
            return ContextModule.provideContext(appModule, application);
        }

        @Override
        public g8.j_2 getNetworkClient() {
            return (g8.j_2) imageLoaderProvider.get();
        }

        /**
         * Also rebuilt per call, pairing the stored ResourceProviderFactory with getContext().
         */
        @Override
        public ResourceProvider getSessionState() {
            return ResourceProviders.provideResourceProvider(networkModule, getContext());
        }

        @Override
        public CrashReporter getCrashReporter() {
            return (CrashReporter) divViewProvider.get();
        }
    }

}
