/*
 * Produces FetchExternalSbpResourcesUseCase from a PaymentApi through
 * PaymentProviders.provideFetchExternalSbpResources; that type is an input to
 * ProvideStorageFactory. A null result raises NullPointerException.
 */
package app.di4;

import app.license.FetchExternalSbpResourcesUseCase;
import paymentapi.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideStateFactory implements Factory<FetchExternalSbpResourcesUseCase> {
  public static FetchExternalSbpResourcesUseCase provideState(PaymentProviders instance,
      PaymentApi paymentApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchExternalSbpResources(paymentApi));
  }
}
