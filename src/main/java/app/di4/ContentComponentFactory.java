/*
 * Builds the WidgetComponent that injects a ContentFragment with its interactor, a navigator and
 * shared app dependencies. create checks its arguments for null and pairs fresh
 * SelectMethodProviders and PaymentProviders modules with the AppDependencies and the PaymentApi.
 * On inject, the interactor is assembled bottom-up: a repository from getDivKitApi, a JSON lookup
 * from the app context and a Gson instance feed the select-method use case, which feeds the
 * interactor. Every helper calls its factory again on each use, so two injections get separate
 * object graphs apart from what AppDependencies itself returns.
 */
package app.di4;

import paymentapi.PaymentApi;
import content.ContentFragment;
import content.ContentFragmentInjector;
import content.SelectMethodInteractor;
import app.assets.JsonLookup;
import navigation.Navigator;
import repository.PaymentRepository;
import app.license.FetchSelectMethodUseCase;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Implemented by Di in order to provide a WidgetComponent instance
 */
public abstract class ContentComponentFactory {

    public static WidgetComponent.Factory factory() {
        return new ContentComponentFactoryImpl();
    }

    private static final class ContentComponentFactoryImpl
            implements WidgetComponent.Factory {

        @Override
        public WidgetComponent create(AppDependencies dependencies, ContextThemeWrapper context,
                                      Context baseContext, Application application, PaymentApi viewPagerResIdProvider, boolean widthSpec) {
            // The checks run in argument order and the first null aborts creation with
            // NullPointerException; widthSpec is a primitive and is autoboxed for its check.
            dagger.internal.Preconditions.checkNotNull(dependencies);
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(baseContext);
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(viewPagerResIdProvider);
            dagger.internal.Preconditions.checkNotNull(widthSpec);
            // Both modules are new per component, so each WidgetComponent gets its own module
            // instances.
            return new ContentComponentImpl(
                    new SelectMethodProviders(),
                    new PaymentProviders(),
                    dependencies,
                    context,
                    baseContext,
                    application,
                    viewPagerResIdProvider,
                    widthSpec
            );
        }

    }

    private static final class ContentComponentImpl
            implements WidgetComponent {

        private final SelectMethodProviders selectMethodProviders;

        private final PaymentProviders paymentProviders;

        private final AppDependencies dependencies;


        /**
         * Passed on to the view model factory as the last argument in provideContentData.
         */
        private final PaymentApi paymentApi;

        private final ContentComponentImpl self = this;

        private ContentComponentImpl(
                SelectMethodProviders selectMethodProvidersValue,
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
                PaymentApi viewPagerResIdProvider,
                Boolean widthSpec) {
            this.dependencies = dependenciesValue;
           this.selectMethodProviders =selectMethodProvidersValue;
            this.paymentProviders = glideModuleValue;
            this.paymentApi = viewPagerResIdProvider;
        }

        @Override
        public void inject(ContentFragment fragment) {
            injectDependencies(fragment);
        }

        /**
         * Builds a new JsonLookup from the application Context exposed by AppDependencies; here it
         * is used only by provideContentTemplates.
         */
        private JsonLookup provideLogger() {
            return ProvideHttpClientFactory.provideHttpClient(paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getContext()));
        }

        /**
         * Resolving this builds the whole chain through provideContentTemplates, which in turn
         * calls provideHttpTools and provideLogger, so one call reaches getDivKitApi once,
         * getContext once, getSessionState twice and getDispatchers three times.
         */
        private SelectMethodInteractor provideContentData() {
            return ProvideViewModelFactory.provideViewModel(
                    selectMethodProviders,
                    provideContentTemplates(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    paymentApi
            );
        }

        /**
         * Each call asks AppDependencies for the DivKit API and the dispatchers again; nothing is
         * cached in this component.
         */
        private PaymentRepository provideHttpTools() {
            return ProvideApiFactory.provideApi(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Argument order must match ProvideClientFactory.provideClient: module, repository, JSON
         * lookup, Gson, session state, dispatchers; the Gson instance comes straight from the
         * module on each call.
         */
        private FetchSelectMethodUseCase provideContentTemplates() {
            return ProvideClientFactory.provideClient(
                    paymentProviders,
                    provideHttpTools(),
                    provideLogger(),
                    ProvideGsonFactory.provideGson(paymentProviders),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * The interactor is injected first, so its whole chain is built before any shared
         * dependency is read; then come network client, analytics, cookie store, dispatchers and
         * the navigator. If any getter or factory fails, the fields injected before it remain set
         * on the fragment.
         */
        private ContentFragment injectDependencies(ContentFragment instance) {
            ContentFragmentInjector.injectInteractor(
                    instance,
                    provideContentData()
            );

            ContentFragmentInjector.injectDivConfiguration(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getNetworkClient()
                    )
            );

            ContentFragmentInjector.injectDivParsingEnvironment(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getAnalytics()
                    )
            );

            ContentFragmentInjector.injectActionFlow(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getCookieStore()
                    )
            );

           ContentFragmentInjector.injectEventReporter(
                  instance,
         dagger.internal.Preconditions.checkNotNullFromComponent(
                           dependencies.getDispatchers()
                    )
            );

            // The navigator is built per injection from the module and dispatchers rather than
            // taken from AppDependencies.
            ContentFragmentInjector.injectAnalyticsReporter(
                    instance,
                    provideRenderer()
            );


            return instance;
        }

        private Navigator provideRenderer() {
            return ProvideNavigatorFactory.provideNavigator(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }


    }

}
