/*
 * Implements the Dagger component for the SBP bank selection fragment. The factory null-checks its
 * object arguments. ComponentImpl then stores them and wraps seven module factories in DoubleCheck
 * providers, so each of those objects is built on first get and reused for the life of the
 * component. Each inject call builds the view-model factory and the search-view factory afresh
 * from AppDependencies values and module providers. The same inject call takes the callbacks and
 * the error callback from the memoized providers.
 */
package payment3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import com.yandex.payment.divkit.api.DivKitApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import action.ActionFlowReceiver;
import action.ActionSender;

import app.api.PaymentApi;
import app.api.PaymentCoordinator2;
import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.di4.AppDependencies;
import app.di4.ErrorCallback;
import app.di4.PaymentProviders;
import app.di4.ProvideApiFactory;
import app.di4.ProvideGatewayFactory;
import app.di4.ProvideHttpClientFactory;
import app.di4.ViewBinder;
import app.divkit.DivParsingEnvironment;
import app.license.FetchSbpScreenUseCase;
import app.license.SbpPayments;
import repository.PaymentRepository;
import ids.ResIdProvider;
import app.resources3.ResourceProvider;
import app.sbp.SbpOperation;
import app.sbp.di.ClientModule;
import app.sbp.di.ConfigFactory;
import app.sbp.di.DefaultPreferencesModule;
import app.sbp.di.ParamsFactory;
import app.sbp.di.PaymentModule;
import app.sbp.di.PreferencesModule;
import app.sbp.di.ReaderFactory;
import app.sbp.di.RepositoryFactory;
import app.sbp.di.SbpModule;
import app.sbp.di.SessionFactory;
import app.sbp.di.SettingsModule;
import app.sbp.di.StorageFactory;
import app.sbp.di.UiModule;
import app.sbp.di.WriterFactory;
import app.sbp.ui.PollingController;
import app.sbp.ui.SbpBankSelectionFragment;
import app.sbp.ui.SbpBankSelectionInjector;
import app.sbp.ui.SearchViewFactory;

import payment.EventReporter;

public abstract class PaymentComponents {

    /**
     * Returns a new factory on each call; the factory keeps no state.
     */
    public static PaymentComponent.PaymentComponentFactory createFactory() {
        return new ComponentFactoryImpl();
    }

    private static final class ComponentFactoryImpl implements
            PaymentComponent.PaymentComponentFactory {

        @Override
        public PaymentComponent create(AppDependencies request, PaymentCoordinator2 session, PaymentApi environment, SbpOperation session2, String token, String userId, ContextThemeWrapper context, ResIdProvider session3) {
            // token and userId skip the null check and reach ComponentImpl as given, becoming
            // clientId and locale.
            Preconditions.checkNotNull(request);
            Preconditions.checkNotNull(session);
            Preconditions.checkNotNull(environment);
            Preconditions.checkNotNull(session2);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(session3);
            // New module instances are created per component, so no module state is shared between
            // components.
            return new ComponentImpl(new SbpModule(), new PaymentProviders(), new DefaultPreferencesModule(), request, session, environment, session2, token, userId, context, session3);
        }
    }

    private static final class ComponentImpl implements PaymentComponent {

        private final SbpModule module;
        private final PaymentApi environment;
        private final PaymentCoordinator2 session;
        private final DefaultPreferencesModule sharedModule;
        private final PaymentProviders networkModule;
        /**
         * Holds the factory's token argument; it is passed to PaymentModule.providePayment.
         */
        private final String clientId;
        private final SbpOperation sessionInfo;
        /**
         * Holds the factory's userId argument; it is passed to providePayment.
         */
        private final String locale;
        private final ResIdProvider listener;
        private final ContextThemeWrapper context;
        private final AppDependencies request;

        private final ComponentImpl self = this;

        /**
         * Memoized ActionFlowReceiver built from networkProvider; it is injected as the fragment's
         * callbacks.
         */
        private Provider storeProvider;

        /**
         * Memoized ActionSender built from networkProvider; it is passed to UiModule.provideUi.
         */
        private Provider cacheProvider;

        private Provider networkProvider;

        /**
         * Memoized ViewBinder built from apiProvider; it is passed to provideUi.
         */
        private Provider formProvider;

        /**
         * Memoized ErrorCallback built from apiProvider; it is injected into the fragment.
         */
        private Provider stateProvider;

        private Provider apiProvider;

        /**
         * Memoized PollingController that createFormConfig and createPaymentStore share, so both
         * get the same instance.
         */
        private Provider configProvider;

        private ComponentImpl(SbpModule module, PaymentProviders networkModule, DefaultPreferencesModule sharedModule, AppDependencies request, PaymentCoordinator2 session, PaymentApi environment, SbpOperation session3, String token, String userId, ContextThemeWrapper context, ResIdProvider listener) {
            this.module = module;
            this.environment = environment;
            this.session = session;
            this.sharedModule = sharedModule;
            this.request = request;
            this.networkModule = networkModule;
            this.clientId = token;
            this.sessionInfo = session3;
            this.locale = userId;
            this.listener = listener;
            this.context = context;
            // initProviders must run after this.module is assigned, because it reads the field
            // rather than its module parameter.
            this.initProviders(module, networkModule, sharedModule, request, session, environment, session3, token, userId, context, listener);
        }

        private JsonLookup createImageLoader() {
            // A new loader is built on each call; checkNotNullFromComponent throws if the
            // dependencies return a null context.
            return ProvideHttpClientFactory.provideHttpClient(this.networkModule, (Context) Preconditions.checkNotNullFromComponent(this.request.getContext()));
        }

        private void initProviders(SbpModule module, PaymentProviders networkModule, DefaultPreferencesModule sharedModule, AppDependencies request, PaymentCoordinator2 session, PaymentApi environment, SbpOperation session2, String token, String userId, ContextThemeWrapper context, ResIdProvider listener) {
            // Order matters: networkProvider must exist before storeProvider and cacheProvider,
            // and apiProvider before formProvider and stateProvider, because those factories
            // receive the earlier fields; reordering would pass null.
            this.configProvider = DoubleCheck.provider(RepositoryFactory.create(this.module));
            this.networkProvider = DoubleCheck.provider(ConfigFactory.create(this.module));
            this.storeProvider = DoubleCheck.provider(SessionFactory.create(this.module, this.networkProvider));
            this.cacheProvider = DoubleCheck.provider(StorageFactory.create(this.module, this.networkProvider));
            this.apiProvider = DoubleCheck.provider(ParamsFactory.create(this.module));
            this.formProvider = DoubleCheck.provider(WriterFactory.create(this.module, this.apiProvider));
            this.stateProvider = DoubleCheck.provider(ReaderFactory.create(this.module, this.apiProvider));
        }

        private PaymentRepository createApiClient() {
            // A new PaymentRepository is built on each call from the DivKit API and the
            // dispatchers.
            return ProvideApiFactory.provideApi(this.networkModule, (DivKitApi) Preconditions.checkNotNullFromComponent(this.request.getDivKitApi()), (EventReporter) Preconditions.checkNotNullFromComponent(this.request.getDispatchers()));
        }

        private CardLoader createEventTracker() {
            // Calls createApiClient, so each gateway gets its own repository.
            return ProvideGatewayFactory.provideGateway(this.networkModule, this.createApiClient(), (EventReporter) Preconditions.checkNotNullFromComponent(this.request.getDispatchers()));
        }

        private FetchSbpScreenUseCase createRepository() {
            // Chains the image loader, the session state and a new event tracker into a
            // FetchSbpScreenUseCase.
            return ClientModule.provideClient(this.module, this.createImageLoader(), (ResourceProvider) Preconditions.checkNotNullFromComponent(this.request.getSessionState()), this.createEventTracker());
        }

        private SharedPreferences createPreferences() {
            return PreferencesModule.providePreferences(this.sharedModule, (Context) Preconditions.checkNotNullFromComponent(this.request.getContext()));
        }

        private SbpBankSelectionFragment.ViewModelFactory createFormConfig() {
            // Each call builds a new settings store, use case and preferences. providePreferences
            // runs twice here, once directly and once inside createPaymentStore, while the
            // PollingController comes from the shared provider.
            return PaymentModule.providePayment(this.module, this.createPaymentStore(), this.createRepository(), this.clientId, this.sessionInfo, this.createPreferences(), this.locale, this.listener, (EventReporter) Preconditions.checkNotNullFromComponent(this.request.getDispatchers()), (PollingController) this.configProvider.get());
        }

        private SearchViewFactory createStateStore() {
            // Combines the app context with the themed context, and takes the sender and binder
            // from the memoized providers.
            return UiModule.provideUi(this.module, (Context) Preconditions.checkNotNullFromComponent(this.request.getContext()), this.context, (ActionSender) this.cacheProvider.get(), (ViewBinder) this.formProvider.get());
        }

        private SbpPayments createPaymentStore() {
            return SettingsModule.provideSettings(this.module, this.environment, this.session, this.createPreferences(), (PollingController) this.configProvider.get());
        }

        @Override
        public void inject(SbpBankSelectionFragment fragment) {
            // The fragment is filled in place, so the returned reference is not needed.
            injectInto(fragment);
        }

        private SbpBankSelectionFragment injectInto(SbpBankSelectionFragment fragment) {
            // Makes six injector calls. The view-model and search-view factories are rebuilt on
            // every inject, while the callbacks and the error callback come from memoized
            // providers, so repeated injections through one component receive the same objects.
            SbpBankSelectionInjector.injectViewModelFactory(fragment, createFormConfig());
            SbpBankSelectionInjector.injectDivConfiguration(fragment, (DivParsingEnvironment) Preconditions.checkNotNullFromComponent(this.request.getAnalytics()));
            SbpBankSelectionInjector.injectEventReporter(fragment, (EventReporter) Preconditions.checkNotNullFromComponent(this.request.getDispatchers()));
            SbpBankSelectionInjector.injectCallbacks(fragment, (ActionFlowReceiver) this.storeProvider.get());
            SbpBankSelectionInjector.injectSearchViewFactory(fragment, createStateStore());
            SbpBankSelectionInjector.injectErrorCallback(fragment, (ErrorCallback) this.stateProvider.get());
            return fragment;
        }
    }

}
