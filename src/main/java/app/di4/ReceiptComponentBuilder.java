/*
 * Implements ReceiptComponent. builder() returns a factory that null-checks each argument and
 * creates a component holding AppDependencies, a ChallengerResIdProvider, a PaymentApi, and new
 * ChallengerProviders and PaymentProviders. inject sets six ChallengeFragment fields through
 * ComponentWiring: five come straight from AppDependencies, and one is a ChallengeViewModelFactory
 * built on the spot. That view model factory is built bottom-up. A JsonLookup and a CardLoader
 * (itself built over a newly requested PaymentRepository) feed FetchChallengerScreenUseCase, which
 * then feeds ProvideHandlerFactory. Nothing is cached, so each inject call rebuilds the whole
 * chain.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.challenge.ChallengeFragment;
import app.challenge.ChallengeViewModelFactory;
import app.challenge.ComponentWiring;
import app.license.FetchChallengerScreenUseCase;
import app.payment6.PaymentApi;
import repository.PaymentRepository;
import dagger.internal.Preconditions;
import ui.fragment.ChallengerResIdProvider;

public abstract class ReceiptComponentBuilder {
  public static ReceiptComponent.Factory builder() {
    return new Builder();
  }

  private static final class Builder implements ReceiptComponent.Factory {
    @Override
    public ReceiptComponent create(AppDependencies payment,
        ContextThemeWrapper contextThemeWrapper, Context context, Application application,
        ChallengerResIdProvider challengerResIdProvider, PaymentApi paymentApi) {
      Preconditions.checkNotNull(payment);
      Preconditions.checkNotNull(contextThemeWrapper);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(challengerResIdProvider);
      Preconditions.checkNotNull(paymentApi);
      // checkNotNull throws NullPointerException on the first null argument before any module or
      // component object is created. Each component then gets its own module instances.
      return new ReceiptComponentImpl(new ChallengerProviders(), new PaymentProviders(), payment, contextThemeWrapper, context, application, challengerResIdProvider, paymentApi);
    }
  }

  private static final class ReceiptComponentImpl implements ReceiptComponent {
    private final ChallengerProviders challengerProviders;

    private final PaymentProviders module;

    private final AppDependencies dependencies;

    private final ChallengerResIdProvider challengerResIdProvider;

    private final PaymentApi paymentApi;

    private final ReceiptComponentImpl receiptComponentImpl = this;

    private ReceiptComponentImpl(ChallengerProviders challengerProviders,
        PaymentProviders module, AppDependencies payment, ContextThemeWrapper contextThemeWrapperParam,
        Context contextParam, Application applicationParam,
        ChallengerResIdProvider challengerResIdProviderParam, PaymentApi paymentApiParam) {
      this.dependencies = payment;
      this.challengerProviders = challengerProviders;
      this.module = module;
      this.challengerResIdProvider = challengerResIdProviderParam;
      this.paymentApi = paymentApiParam;
    }

    /**
     * Each call builds a new FetchChallengerScreenUseCase chain and reads the EventReporter from
     * AppDependencies again. The component's challengerResIdProvider and paymentApi supply the
     * last two arguments.
     */
    private ChallengeViewModelFactory handlerFactory() {
      return ProvideHandlerFactory.provideHandler(challengerProviders, fetchChallengerScreenUseCase(), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()), challengerResIdProvider, paymentApi);
    }

    /**
     * A null from getDivKitApi or getDispatchers makes checkNotNullFromComponent throw
     * NullPointerException before providePaymentRepository runs.
     */
    private PaymentRepository paymentRepository() {
      return ProvideApiFactory.provideApi(module, Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
    }

    /**
     * Fields are set one after another, and handlerFactory() runs at the third step. If a later
     * getter returns null, the fields set earlier stay on the fragment when the
     * NullPointerException escapes.
     */
    private ChallengeFragment injectChallengeFragment(ChallengeFragment instance) {
      ComponentWiring.setEventBridge(instance, Preconditions.checkNotNullFromComponent(dependencies.getCookieStore()));
      ComponentWiring.setTokenStore(instance, Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
      ComponentWiring.setRouter(instance, handlerFactory());
      ComponentWiring.setSessionContext(instance, Preconditions.checkNotNullFromComponent(dependencies.getNetworkClient()));
      ComponentWiring.setDelegate(instance, Preconditions.checkNotNullFromComponent(dependencies.getAnalytics()));
      ComponentWiring.setDataSource(instance, Preconditions.checkNotNullFromComponent(dependencies.getPaymentCallbacks()));
      return instance;
    }

    /**
     * Asks the module for a JsonLookup on every call, using the Context from
     * AppDependencies.getContext().
     */
    private JsonLookup jsonLookup() {
      return ProvideHttpClientFactory.provideHttpClient(module, Preconditions.checkNotNullFromComponent(dependencies.getContext()));
    }

    /**
     * Each call goes through paymentRepository() first, so every CardLoader request also makes a
     * new repository request.
     */
    private CardLoader cardLoader() {
      return ProvideGatewayFactory.provideGateway(module, paymentRepository(), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
    }

    /**
     * Arguments follow ProvideListenerFactory's order: JsonLookup, the ResourceProvider from
     * getSessionState, ChallengerResIdProvider, then CardLoader. Java evaluates jsonLookup()
     * before cardLoader().
     */
    private FetchChallengerScreenUseCase fetchChallengerScreenUseCase() {
      return ProvideListenerFactory.provideListener(module, jsonLookup(), Preconditions.checkNotNullFromComponent(dependencies.getSessionState()), challengerResIdProvider, cardLoader());
    }

    @Override
    public void inject(ChallengeFragment id) {
      injectChallengeFragment(id);
    }
  }
}
