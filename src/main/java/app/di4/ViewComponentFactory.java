/*
 * Builds the SheetComponent that injects an ExitScreenFragment. create null-checks its five
 * arguments and pairs fresh ChallengerProviders and PaymentProviders modules with the
 * AppDependencies and the ExitResIdProvider. On inject, a repository built from getDivKitApi feeds
 * a gateway, which together with a JSON lookup, session state and the resource ID provider feeds
 * the exit-screen use case, and that feeds the view model factory. Nothing is cached, so every
 * injection rebuilds the chain; the layout matches the license screen's component, with different
 * factories.
 */
package app.di4;

import app.card.AnalyticsReporter;
import exit.ExitResIdProvider;
import app.exitscreen.ExitScreenFragment;
import exitscreen.ExitScreenFragmentInjector;
import app.exitscreen.ExitScreenViewModelFactory;
import app.assets.JsonLookup;
import repository.PaymentRepository;
import app.license.FetchExitScreenUseCase;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Implemented by Di in order to provide a SheetComponent instance
 */
public abstract class ViewComponentFactory {

    public static SheetComponent.Factory factory() {
        return new ViewComponentFactoryImpl();
    }

    private static final class ViewComponentFactoryImpl
            implements
            SheetComponent.Factory {

        @Override
        public SheetComponent create(AppDependencies dependencies, ContextThemeWrapper context,
                                     Context baseContext, Application application, ExitResIdProvider exitResIdProvider) {
            // The first null argument throws NullPointerException and no component is created.
            dagger.internal.Preconditions.checkNotNull(dependencies);
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(baseContext);
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(exitResIdProvider);
            // Modules are new per component.
            return new ViewComponentImpl(
                    new ChallengerProviders(),
                    new PaymentProviders(),
                    dependencies,
                    context,
                    baseContext,
                    application,
                    exitResIdProvider
            );
        }

    }

    private static final class ViewComponentImpl
            implements
            SheetComponent {

        /**
         * Used only by the view model factory in provideDataProcessor; paymentProviders serves the
         * logger, API, processor and gateway factories.
         */
        private final ChallengerProviders challengerProviders;

        private final PaymentProviders paymentProviders;

        private final AppDependencies dependencies;

        /**
         * Passed as the fourth argument of the exit-screen use case.
         */
        private final ExitResIdProvider exitResIdProvider;

        private final ViewComponentImpl self = this;

        private ViewComponentImpl(
                ChallengerProviders challengerProvidersValue,
                PaymentProviders glideModuleValue,
                AppDependencies
                        dependenciesValue,
                ContextThemeWrapper
                        context
                        ,
                Context baseContext,
                Application
                        application
                ,
                ExitResIdProvider exitResIdProvider) {
            this.dependencies = dependenciesValue;
            this.challengerProviders = challengerProvidersValue;
            this.paymentProviders = glideModuleValue;
            this.exitResIdProvider = exitResIdProvider;
        }

        @Override
        public void inject(ExitScreenFragment fragment) {
            injectDependencies(fragment);
        }

        /**
         * A fresh JsonLookup from the application Context; a null Context from AppDependencies
         * throws NullPointerException.
         */
        private JsonLookup provideLogger() {
            return ProvideHttpClientFactory.provideHttpClient(paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getContext()));
        }

        /**
         * One call reads getDispatchers three times and getDivKitApi, getSessionState and
         * getContext once each, through provideTemplates.
         */
        private ExitScreenViewModelFactory provideDataProcessor() {
            return ProvideMapFactory.provideMap(
                    challengerProviders,
                    provideTemplates(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * A new repository per call; reached only through provideRenderer.
         */
        private PaymentRepository provideHttpTools() {
            return ProvideApiFactory.provideApi(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Argument order differs from the license screen's repository call: module, JSON lookup,
         * session state, resource ID provider, and the gateway last.
         */
        private FetchExitScreenUseCase provideTemplates() {
            return ProvideProcessorFactory.provideProcessor(
                    paymentProviders,
                    provideLogger(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    exitResIdProvider,
                    provideRenderer()
            );
        }

        /**
         * The cookie store comes first, then the view model factory, whose chain is built during
         * that step, then the network client and analytics; a failure in a later step leaves the
         * earlier fields set on the fragment.
         */
        private ExitScreenFragment injectDependencies(ExitScreenFragment instance) {
            // static injection for a fragment itself
            ExitScreenFragmentInjector.injectActionFlow(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getCookieStore()
                    )
            );

            ExitScreenFragmentInjector.injectViewModelFactory(
                    instance,
                    provideDataProcessor()
            );

            ExitScreenFragmentInjector.injectDivConfiguration(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getNetworkClient()
                    )
            );

            // Analytics comes from AppDependencies and is injected through the parsing-environment
            // setter.
            ExitScreenFragmentInjector.injectDivParsingEnvironment(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getAnalytics()
                    )
            );


            return instance;
        }

        /**
         * Builds the gateway from a fresh repository and the dispatchers; consumed only by
         * provideTemplates.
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
