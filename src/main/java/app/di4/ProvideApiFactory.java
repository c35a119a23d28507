/*
 * Builds a PaymentRepository by passing a DivKitApi and an EventReporter to
 * PaymentProviders.providePaymentRepository. The component implementations call the static
 * provideApi directly with values read from AppDependencies, so the module method runs again on
 * each request. get() does the same through providers.
 */
package app.di4;

import repository.PaymentRepository;
import com.yandex.payment.divkit.api.DivKitApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;

public final class ProvideApiFactory implements Factory<PaymentRepository> {
  private final PaymentProviders module;

  private final Provider<DivKitApi> apiProvider;

  private final Provider<EventReporter> dispatchersProvider;

  public ProvideApiFactory(PaymentProviders module, Provider<DivKitApi> apiProvider,
      Provider<EventReporter> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public PaymentRepository get() {
    return provideApi(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static ProvideApiFactory create(PaymentProviders module,
      Provider<DivKitApi> apiProvider, Provider<EventReporter> dispatchersProvider) {
    return new ProvideApiFactory(module, apiProvider, dispatchersProvider);
  }

  public static PaymentRepository provideApi(PaymentProviders instance, DivKitApi api,
      EventReporter dispatchers) {
    // A null from providePaymentRepository becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRepository(api, dispatchers));
  }
}
