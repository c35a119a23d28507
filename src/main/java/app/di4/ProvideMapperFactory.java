/*
 * Produces CoordinatorUseCase from a PaymentToken and a PaymentStatusPoller through
 * PaymentProviders.providePurchaseTokenUseCase. If that method returns null, a
 * NullPointerException is thrown.
 */
package app.di4;

import app.license.CoordinatorUseCase;
import app.payment8.PaymentToken;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.PaymentStatusPoller;

public abstract class ProvideMapperFactory implements Factory<CoordinatorUseCase> {
  public static CoordinatorUseCase provideMapper(PaymentProviders instance,
      PaymentToken paymentToken, PaymentStatusPoller poller) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseTokenUseCase(paymentToken, poller));
  }
}
