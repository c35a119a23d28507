/*
 * Builds the CheckoutComponent that injects a CheckoutFragment. create null-checks eleven
 * arguments, and the component keeps the AppDependencies, token and flow sources,
 * payBySbpTokenUseCase, PaymentApi, plus flag and PaymentCoordinator alongside fresh
 * ChallengerProviders and PaymentProviders modules. On inject, provideRootViewModel calls many
 * helpers and factories to build the PaymentViewModelFactory, then the fragment receives shared
 * dependencies and a new navigator. Helpers cache nothing, so each injection rebuilds every object
 * and reads the token and flow sources at that moment; a null from any of them aborts injection
 * with NullPointerException.
 */
package app.di4;

import paymentapi.PaymentApi;
import checkout.CheckoutFragment;
import checkout.CheckoutFragmentInjector;
import app.checkout3.PaymentViewModelFactory;
import coordinator.PaymentCoordinator;
import app.assets.JsonLookup;
import navigation.Navigator;
import repository.PaymentRepository;
import app.payment5.PayBySbpTokenUseCase;
import source.FlowSource;
import source.TokenSource;
import usecase.ActionHandler;
import app.license.FetchPaymentDetailsUseCase;
import usecase.ChallengerRepository;
import usecase.ChallengerUseCase;
import app.license.CoordinatorUseCase;
import app.license.FetchExternalSbpResourcesUseCase;
import app.license.FetchSelectMethodUseCase;
import app.license.GetTopUpSumUseCase;
import app.license.ReinitPaymentUseCase;
import payment.PaymentStatusPoller;
import usecase.ResultMapper;
import usecase.TokenProvider;
import app.license.TopUpProcessor2;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Implemented by Di in order to provide a CheckoutComponent instance.
 */
public abstract class RootComponentFactory {

    /**
     * A new stateless factory per call.
     */
    public static CheckoutComponent.Factory factory() {
        return new RootComponentFactoryImpl();
    }

    private static final class RootComponentFactoryImpl
            implements CheckoutComponent.Factory {

        @Override
        public CheckoutComponent create(AppDependencies dependencies, TokenSource tokenSource, FlowSource flowSource,
                                        ContextThemeWrapper context, Context baseContext,
                                        Application application,
                                        PayBySbpTokenUseCase payBySbpTokenUseCase,
                                        PaymentApi paymentApiObject,

                                        boolean showBackButton,
                                        boolean plusEnabled,
                                        PaymentCoordinator paymentCoordinator) {
            // Each check throws NullPointerException on null, in argument order; showBackButton
            // and plusEnabled are autoboxed for theirs.
            dagger.internal.Preconditions.checkNotNull(dependencies);
            dagger.internal.Preconditions.checkNotNull(tokenSource);
            dagger.internal.Preconditions.checkNotNull(flowSource);
            dagger.internal.Preconditions.checkNotNull(context);
            dagger.internal.Preconditions.checkNotNull(baseContext);
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(payBySbpTokenUseCase);
            dagger.internal.Preconditions.checkNotNull(paymentApiObject);
            dagger.internal.Preconditions.checkNotNull(showBackButton);
            dagger.internal.Preconditions.checkNotNull(plusEnabled);
            dagger.internal.Preconditions.checkNotNull(paymentCoordinator);
            // Module instances are new per component; argument order must match the constructor's
            // parameter list.
            return new RootComponentImpl(
                    new ChallengerProviders(),
                    new PaymentProviders(),
                    dependencies,
                    tokenSource,
                    flowSource,
                    context,
                    baseContext,
                    application,
                    payBySbpTokenUseCase,
                    paymentApiObject,
                    showBackButton,
                    plusEnabled,
                    paymentCoordinator
            );
        }

    }

    private static final class RootComponentImpl
            implements CheckoutComponent {

        /**
         * Module passed to ProvidePresenterFactory, ProvideUseCaseFactory,
         * ProvideChallengerFactory and the ProvideWalletFactory overload in provideRootTypefaces;
         * paymentProviders goes to the other factories.
         */
        private final ChallengerProviders challengerProviders;

        private final PaymentProviders paymentProviders;

        private final AppDependencies dependencies;

        /**
         * Passed unchanged to provideUseCase as its fifth argument.
         */
        private final PayBySbpTokenUseCase payBySbpTokenUseCase;

        /**
         * Shared by the external-store, tooltip, page and counter factories and by provideUseCase
         * itself.
         */
        private final PaymentApi paymentApi;

        /**
         * Read at inject time for the payment token, not when the component is created.
         */
        private final TokenSource tokenSource;

        /**
         * Its getFlow() is read in provideRootViewModel on each injection.
         */
        private final FlowSource flowSource;

        /**
         * Boxed plus flag, passed as is to provideUseCase.
         */
        private final Boolean plusEnabled;


        /**
         * Shared by provideRootPreloader and the logger factory call in provideRootViewModel.
         */
        private final PaymentCoordinator paymentCoordinator;

        private final RootComponentImpl self = this;

        /**
         * Stores references only; nothing is resolved until inject, so token and flow values are
         * whatever the sources return at inject time.
         */
        private RootComponentImpl(
                ChallengerProviders challengerProvidersValue,
                PaymentProviders glideModuleValue,
                AppDependencies
                dependenciesValue,
                TokenSource tokenSource,
                FlowSource flowSource,
                ContextThemeWrapper
                context
                ,
                Context baseContext,
                Application
                application
                ,
                PayBySbpTokenUseCase payBySbpTokenUseCase,
                PaymentApi paymentApi,
                Boolean showBackButton,
                Boolean plusEnabled,
                PaymentCoordinator paymentCoordinator) {
            this.challengerProviders = challengerProvidersValue;
            this.paymentProviders = glideModuleValue;
            this.dependencies = dependenciesValue;
            this.payBySbpTokenUseCase = payBySbpTokenUseCase;
            this.paymentApi = paymentApi;
            this.tokenSource = tokenSource;
            this.flowSource = flowSource;
            this.plusEnabled = plusEnabled;
            this.paymentCoordinator = paymentCoordinator;
        }

        /**
         * Each call rebuilds the full graph, so injecting two fragments calls every factory twice.
         */
        @Override
        public void inject(CheckoutFragment fragment) {
            injectRootDependencies(fragment);
        }

        /**
         * A new JsonLookup from the application Context on each call; used by
         * provideRootTemplates.
         */
        private JsonLookup provideLogger() {
            return ProvideHttpClientFactory.provideHttpClient(paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getContext()));
        }

        /**
         * One injection calls provideRootTypefaces three times: here and twice in
         * provideRootViewModel. Each call is a separate provideGetTopUpSum call.
         */
        private TopUpProcessor2 provideRootDependencies() {
            // Wraps a fresh GetTopUpSumUseCase, built with the challenger module and dispatchers,
            // into the presenter passed to provideUseCase.
            return ProvidePresenterFactory.providePresenter(
                    challengerProviders,
                    provideRootTypefaces(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Nineteen positional arguments whose order must match provideUseCase; the helper names do
         * not match the types they return, and six of the last seven come from their factories directly.
         * flowSource.getFlow() is read at inject time, and a null from it throws NullPointerException.
         */
        private PaymentViewModelFactory provideRootViewModel() {
            // Java evaluates these arguments left to right, so provideRootTemplates, with its
            // repository and getDivKitApi call, is built before payBySbpTokenUseCase is even read,
            // and a null from any getter stops everything after it. Worked count for one call:
            // getDispatchers is read fourteen times (two in provideRootTemplates, one direct, two
            // in provideRootDependencies, one each in provideRootTypefaces, provideRootTooltips
            // and provideRootPages, and six in the trailing factory calls) and getSessionState
            // three times.
            return ProvideUseCaseFactory.provideUseCase(
                    challengerProviders,
                    provideRootTemplates(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    payBySbpTokenUseCase,
                    paymentApi,
                    provideRootDependencies(),
                    provideRootTypefaces(),
                    provideRootVariables(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(flowSource.getFlow()),
                    plusEnabled,
                    provideRootPreloader(),
                    ProvideLoggerFactory.provideLogger(paymentProviders, paymentCoordinator),
                    provideRootPages(),
                    ProvideCounterFactory.provideCounter(paymentProviders, paymentApi,
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())),
                    ProvideTrackerFactory.provideTracker(paymentProviders, provideRootTypefaces(),
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())),
                    ProvideSettingsFactory.provideSettings(paymentProviders,
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())),
                    ProvideStorageFactory.provideStorage(paymentProviders, provideRootExternalStore(),
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())),
                    ProvideRouterFactory.provideRouter(paymentProviders,
                            dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()))
            );

        }

        /**
         * The paymentCoordinator given to create.
         */
        private FetchPaymentDetailsUseCase provideRootPreloader() {
            // A fresh FetchPaymentDetailsUseCase per call, from the payment module and the
            // coordinator; used as the twelfth argument of provideUseCase.
            return ProvideFormatterFactory.provideFormatter(paymentProviders, paymentCoordinator);
        }

        /**
         * A new repository per call, built from getDivKitApi and getDispatchers; reached only
         * through provideRootTemplates.
         */
        private PaymentRepository provideHttpTools() {
            return ProvideApiFactory.provideApi(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Same argument order as the content screen's helper: module, repository, JSON lookup,
         * Gson, session state, dispatchers.
         */
        private FetchSelectMethodUseCase provideRootTemplates() {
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
         * A new Navigator per injection, built from the module and dispatchers and injected as the
         * fragment's analytics reporter.
         */
        private Navigator provideRootRenderer() {
            return ProvideNavigatorFactory.provideNavigator(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        private ActionHandler provideRootActions() {
            return ProvideActionsFactory.provideActions(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Reads the payment token at call time; a null token throws NullPointerException before
         * the poller from provideRootTooltips is built.
         */
        private CoordinatorUseCase provideRootVariables() {
            return ProvideMapperFactory.provideMapper(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(tokenSource.getPaymentToken()),
                    provideRootTooltips()
            );
        }

        /**
         * Built per call from the payment module and PaymentApi; consumed only by the storage
         * factory in provideRootViewModel.
         */
        private FetchExternalSbpResourcesUseCase provideRootExternalStore() {
            return ProvideStateFactory.provideState(
                    paymentProviders,
                    paymentApi
            );
        }

        /**
         * A new PaymentStatusPoller per call, passed into provideRootVariables.
         */
        private PaymentStatusPoller provideRootTooltips() {
            return ProvideWalletFactory.provideWallet(
                    paymentProviders,
                    paymentApi,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        private ChallengerUseCase provideRootStorage() {
            return ProvideFormatterFactory.provideFormatter(
                    paymentProviders,
                    provideDivData(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Uses the ProvideWalletFactory overload taking ChallengerProviders; provideRootTooltips
         * calls the other overload with PaymentProviders and PaymentApi.
         */
        private GetTopUpSumUseCase provideRootTypefaces() {
            return ProvideWalletFactory.provideWallet(
                    challengerProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * Builds a new flow use case through provideRootPages on every call.
         */
        private ResultMapper provideRootHistogram() {
            return ProvideResultMapperFactory.provideResultMapper(
                    paymentProviders,
                    provideRootPages(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getSessionState()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        private TokenProvider provideRootImages() {
            return ProvideTokenFactory.provideToken(
                    paymentProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(tokenSource.getMerchantOptions()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(tokenSource.getPaymentToken())
            );
        }

        /**
         * A new ReinitPaymentUseCase per call from PaymentApi and dispatchers;
         * provideRootViewModel passes it as the fourteenth argument.
         */
        private ReinitPaymentUseCase provideRootPages() {
            return ProvideFlowFactory.provideFlow(
                    paymentProviders,
                    paymentApi,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        private ChallengerRepository provideDivData() {
            return ProvideChallengerFactory.provideChallenger(
                    challengerProviders,
                    dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDispatchers())
            );
        }

        /**
         * The view model factory is built first, so all token, flow and dependency reads inside it
         * happen before any field is set; a failure there leaves the fragment untouched, while a
         * failure in a later step leaves the earlier fields set.
         */
        private CheckoutFragment injectRootDependencies(CheckoutFragment instance) {
            CheckoutFragmentInjector.injectViewModelFactory(
                    instance,
                    provideRootViewModel()
            );

            // Network client, analytics and cookie store come from AppDependencies as they are;
            // when the dependencies are a DivComponentImpl, all three are DoubleCheck-backed and
            // shared across injections.
            CheckoutFragmentInjector.injectDivConfiguration(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getNetworkClient()
                    )
            );

            CheckoutFragmentInjector.injectDivParsingEnvironment(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getAnalytics()
                    )
            );

            CheckoutFragmentInjector.injectActionFlow(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getCookieStore()
                    )
            );

            // Counting the reads inside provideRootViewModel and provideRootRenderer, one
            // injection calls getDispatchers sixteen times: fourteen for the view model, this one,
            // and one for the navigator.
            CheckoutFragmentInjector.injectEventReporter(
                    instance,
                    dagger.internal.Preconditions.checkNotNullFromComponent(
                            dependencies.getDispatchers()
                    )
            );

            CheckoutFragmentInjector.injectAnalyticsReporter(
                    instance,
                    provideRootRenderer()
            );


            return instance;
        }


    }

}
