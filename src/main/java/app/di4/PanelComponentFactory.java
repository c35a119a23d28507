/*
 * Builds the ScreenComponent that injects a LicenseFragment. create null-checks its five arguments
 * and builds a component from fresh LicenseProviders and PaymentProviders modules, the
 * AppDependencies and the LicenseResIdProvider. On inject, the view model factory is assembled
 * through a chain of helpers: a repository from getDivKitApi feeds a gateway, which together with
 * a JSON lookup, session state and the resource ID provider feeds the license use case, and that
 * feeds the panel data store. No helper caches its result, so each injection gets a new chain.
 */
package app.di4;

import app.card.AnalyticsReporter;
import app.assets.JsonLookup;
import license.LicenseResIdProvider;
import license.LicenseFragment;
import licensescreen.LicenseFragmentInjector;
import licensescreen.PanelDataStore;
import repository.PaymentRepository;
import app.license.FetchLicenseUseCase;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Implemented by Di in order to provide a ScreenComponent instance
 */
public abstract class PanelComponentFactory {

    public static ScreenComponent.Factory factory() {
        return new PanelComponentFactoryImpl();
    }

    private static final class PanelComponentFactoryImpl
            implements ScreenComponent.Factory {

        @Override
        public ScreenComponent create(AppDependencies dependencies, ContextThemeWrapper context,
                                      Context baseContext, Application application, LicenseResIdProvider footerResIdProvider) {
            // The first null argument throws NullPointerException and no component is built.
            dagger.internal.Preconditions.checkNotNull(dependencies);
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(baseContext);
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(footerResIdProvider);
            // Both modules are new per component.
            return new PanelComponentImpl(
                    new LicenseProviders(),
                    new PaymentProviders(),
                    dependencies,
                    context,
                    baseContext,
                    application,
                    footerResIdProvider
            );
        }

    }

    private static final class PanelComponentImpl
            implements ScreenComponent {

        /**
         * Module for the store and repository factories; paymentProviders serves the logger, API
         * and gateway factories.
         */
        private final LicenseProviders footerProviders;

        private final PaymentProviders paymentProviders;

        private final AppDependencies dependencies;

        /**
         * Passed as the last argument of the license use case.
         */
        private final LicenseResIdProvider licenseResIdProvider;

        private final PanelComponentImpl self = this;

        private PanelComponentImpl(
                LicenseProviders footerProvidersValue,
                PaymentProviders glideModuleValue,
                AppDependencies dependenciesValue,
                ContextThemeWrapper context,
                Context baseContext,
                Application application,
                LicenseResIdProvider licenseResIdProvider) {
            this.dependencies = dependenciesValue;
            this.footerProviders = footerProvidersValue;
            this.paymentProviders = glideModuleValue;
            this.licenseResIdProvider = licenseResIdProvider;
        }

        @Override
        public void inject(LicenseFragment fragment) {
            injectDependencies(fragment);
        }

        /**
         * Builds a new JsonLookup from the application Context in AppDependencies; a null from
         * getContext throws NullPointerException here.
         */
        private JsonLookup provideLogger() {
            return ProvideHttpClientFactory.provideHttpClient(paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getContext()));
        }

        /**
         * One call reaches getDispatchers three times and getDivKitApi, getSessionState and
         * getContext once each, through providePanelTemplates.
         */
        private PanelDataStore providePanelData() {
            return ProvideStoreFactory.provideStore(
                    footerProviders,
                    providePanelTemplates(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * A new repository per call from the DivKit API and the dispatchers.
         */
        private PaymentRepository provideHttpTools() {
            return ProvideApiFactory.provideApi(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Argument order must match ProvideRepositoryFactory.provideRepository: module, JSON
         * lookup, session state, gateway, resource ID provider.
         */
        private FetchLicenseUseCase providePanelTemplates() {
            return ProvideRepositoryFactory.provideRepository(
                    footerProviders,
                    provideLogger(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    provideRenderer(),
                    licenseResIdProvider
            );
        }

        /**
         * The cookie store is injected first, then the view model factory, the network client and
         * the analytics object through injectDivLoader; a failure in a later step leaves the
         * earlier fields set.
         */
        private LicenseFragment injectDependencies(LicenseFragment instance) {
            // static injection for a fragment itself
            LicenseFragmentInjector.injectActionFlow(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getCookieStore()
                    )
            );

            // The store passed here is built by the whole helper chain during this call.
            LicenseFragmentInjector.injectViewModelFactory(
                    instance,
                    providePanelData()
            );

            LicenseFragmentInjector.injectDivConfiguration(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getNetworkClient()
                    )
            );

            LicenseFragmentInjector.injectDivLoader(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getAnalytics()
                    )
            );


            return instance;
        }

        /**
         * Builds the gateway from a new repository and the dispatchers; used only by
         * providePanelTemplates.
         */
        private AnalyticsReporter provideRenderer() {
            return ProvideGatewayFactory.provideGateway(
                    paymentProviders,
                    provideHttpTools(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }


    }

}
