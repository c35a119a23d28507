/*
 * Supplies CardLoader by passing a PaymentRepository and an EventReporter to
 * PaymentProviders.provideLoadUseCase. get() resolves both providers and calls the module on every
 * request, so repeated calls repeat that work. The component implementations skip the provider
 * form and call provideGateway with a repository they have just requested.
 */
package app.di4;

import app.card2.CardLoader;
import repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;

public final class ProvideGatewayFactory implements Factory<CardLoader> {
  private final PaymentProviders module;

  private final Provider<PaymentRepository> apiProvider;

  private final Provider<EventReporter> dispatchersProvider;

  public ProvideGatewayFactory(PaymentProviders module, Provider<PaymentRepository> apiProvider,
      Provider<EventReporter> dispatchersProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CardLoader get() {
    return provideGateway(module, apiProvider.get(), dispatchersProvider.get());
  }

  public static ProvideGatewayFactory create(PaymentProviders module,
      Provider<PaymentRepository> apiProvider, Provider<EventReporter> dispatchersProvider) {
    return new ProvideGatewayFactory(module, apiProvider, dispatchersProvider);
  }

  public static CardLoader provideGateway(PaymentProviders instance, PaymentRepository api,
      EventReporter dispatchers) {
    // A null result from provideLoadUseCase becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadUseCase(api, dispatchers));
  }
}
