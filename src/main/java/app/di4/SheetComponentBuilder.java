/*
 * Implements PaymentComponent, not SheetComponent. builder() returns a factory that null-checks
 * its arguments and creates a component holding AppDependencies, a ResourceIdProvider, a
 * PaymentApi and a new PaymentProviders. inject sets seven PaymentSheetFragment fields through
 * PaymentSheetInjector: five from AppDependencies, plus the PaymentApi passed to create and a
 * FetchResourcesUseCase. That use case is built on each injection from a JsonLookup and a
 * CardLoader over a newly requested PaymentRepository, so nothing is reused between inject calls.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.license.FetchResourcesUseCase;
import app.payment6.PaymentApi;
import repository.PaymentRepository;
import app.resources.ResourceIdProvider;
import dagger.internal.Preconditions;
import navstate.PaymentSheetFragment;
import navstate.PaymentSheetInjector;

public abstract class SheetComponentBuilder {
  /**
   * The returned factory has PaymentComponent's signature, so callers get PaymentSheetFragment
   * injection from this builder.
   */
  public static PaymentComponent.Factory builder() {
    return new Builder();
  }

  private static final class Builder implements PaymentComponent.Factory {
    @Override
    public PaymentComponent create(AppDependencies payment,
        ContextThemeWrapper contextThemeWrapper, Context context, Application application,
        ResourceIdProvider resourceIdProvider, PaymentApi paymentApi, boolean isPlusEnabled) {
      Preconditions.checkNotNull(payment);
      Preconditions.checkNotNull(contextThemeWrapper);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(resourceIdProvider);
      Preconditions.checkNotNull(paymentApi);
      Preconditions.checkNotNull(isPlusEnabled);
      // A new PaymentProviders is made for each component, so module instances are not shared
      // between PaymentComponent instances.
      return new SheetComponentImpl(new PaymentProviders(), payment, contextThemeWrapper, context, application, resourceIdProvider, paymentApi, isPlusEnabled);
    }
  }

  private static final class SheetComponentImpl implements PaymentComponent {
    private final PaymentProviders module;

    private final AppDependencies dependencies;

    private final ResourceIdProvider resourceIdProvider;

    private final PaymentApi paymentApi;

    private final SheetComponentImpl sheetComponentImpl = this;

    private SheetComponentImpl(PaymentProviders module, AppDependencies payment,
        ContextThemeWrapper contextThemeWrapperParam, Context contextParam,
        Application applicationParam, ResourceIdProvider resourceIdProviderParam,
        PaymentApi paymentApiParam, Boolean isPlusEnabledParam) {
      this.dependencies = payment;
      this.paymentApi = paymentApiParam;
      this.module = module;
      this.resourceIdProvider = resourceIdProviderParam;
    }

    private JsonLookup jsonLookup() {
      // The Context comes from AppDependencies.getContext(), and a null there throws
      // NullPointerException.
      return ProvideHttpClientFactory.provideHttpClient(module, Preconditions.checkNotNullFromComponent(dependencies.getContext()));
    }

    private PaymentRepository paymentRepository() {
      // Reads getDivKitApi, then getDispatchers, and asks the module for another repository on
      // every call.
      return ProvideApiFactory.provideApi(module, Preconditions.checkNotNullFromComponent(dependencies.getDivKitApi()), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
    }

    private FetchResourcesUseCase fetchResourcesUseCase() {
      // jsonLookup() runs before cardLoader(), which matches ProvideCacheFactory's parameter
      // order. The ResourceIdProvider is the one passed to create.
      return ProvideCacheFactory.provideCache(module, jsonLookup(), Preconditions.checkNotNullFromComponent(dependencies.getSessionState()), resourceIdProvider, cardLoader());
    }

    /**
     * Setters run in a fixed order, and fetchResourcesUseCase() is built at the sixth step. A
     * NullPointerException part way through leaves the earlier fields already set on the fragment.
     */
    private PaymentSheetFragment injectPaymentSheetFragment(PaymentSheetFragment instance) {
      PaymentSheetInjector.setActionFlowReceiver(instance, Preconditions.checkNotNullFromComponent(dependencies.getCookieStore()));
      PaymentSheetInjector.setDivConfiguration(instance, Preconditions.checkNotNullFromComponent(dependencies.getNetworkClient()));
      PaymentSheetInjector.setDivParsingEnvironment(instance, Preconditions.checkNotNullFromComponent(dependencies.getAnalytics()));
      PaymentSheetInjector.setEventReporter(instance, Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
      PaymentSheetInjector.setPaymentApi(instance, paymentApi);
      PaymentSheetInjector.setFetchResourcesUseCase(instance, fetchResourcesUseCase());
      PaymentSheetInjector.setErrorCallback(instance, Preconditions.checkNotNullFromComponent(dependencies.getPaymentCallbacks()));
      return instance;
    }

    private CardLoader cardLoader() {
      // Goes through paymentRepository() each time, so every CardLoader request starts with a new
      // PaymentRepository request.
      return ProvideGatewayFactory.provideGateway(module, paymentRepository(), Preconditions.checkNotNullFromComponent(dependencies.getDispatchers()));
    }

    @Override
    public void inject(PaymentSheetFragment id) {
      injectPaymentSheetFragment(id);
    }
  }
}
