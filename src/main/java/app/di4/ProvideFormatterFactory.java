/*
 * Produces FetchPaymentDetailsUseCase from a single PaymentCoordinator through
 * PaymentProviders.provideCoordinatorUseCase, throwing NullPointerException if that method returns
 * null.
 */
package app.di4;

import coordinator.PaymentCoordinator;
import app.license.FetchPaymentDetailsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideFormatterFactory implements Factory<FetchPaymentDetailsUseCase> {
  public static FetchPaymentDetailsUseCase provideFormatter(PaymentProviders instance,
      PaymentCoordinator coordinator) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoordinatorUseCase(coordinator));
  }
}
