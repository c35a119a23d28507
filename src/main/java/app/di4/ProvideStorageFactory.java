/*
 * Produces PaymentMethodsController by passing a FetchExternalSbpResourcesUseCase (the type
 * ProvideStateFactory makes), a ResourceProvider and an EventReporter to
 * PaymentProviders.provideObservePaymentMethods. A null result raises NullPointerException.
 */
package app.di4;

import app.license.FetchExternalSbpResourcesUseCase;
import app.license.PaymentMethodsController;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideStorageFactory implements Factory<PaymentMethodsController> {
  public static PaymentMethodsController provideStorage(PaymentProviders instance,
      FetchExternalSbpResourcesUseCase fetchResourcesUseCase, ResourceProvider resourceProvider,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideObservePaymentMethods(fetchResourcesUseCase, resourceProvider, dispatchers));
  }
}
