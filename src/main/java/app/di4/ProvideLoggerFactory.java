/*
 * Produces PayByCardUseCase from a PaymentCoordinator through
 * PaymentProviders.provideFetchPaymentDetails; a null result raises NullPointerException rather
 * than being returned.
 */
package app.di4;

import coordinator.PaymentCoordinator;
import app.license.PayByCardUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLoggerFactory implements Factory<PayByCardUseCase> {
  public static PayByCardUseCase provideLogger(PaymentProviders instance,
      PaymentCoordinator formatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchPaymentDetails(formatter));
  }
}
