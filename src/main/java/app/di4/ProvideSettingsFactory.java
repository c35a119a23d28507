/*
 * Produces ObserveBankEventsUseCase from an EventReporter by calling
 * PaymentProviders.provideFetchResourcesUseCase, whose name differs from the type it returns here.
 * A null result raises NullPointerException.
 */
package app.di4;

import app.license.ObserveBankEventsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideSettingsFactory implements Factory<ObserveBankEventsUseCase> {
  public static ObserveBankEventsUseCase provideSettings(PaymentProviders instance,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchResourcesUseCase(dispatchers));
  }
}
