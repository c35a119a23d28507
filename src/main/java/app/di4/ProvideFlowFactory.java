/*
 * Produces ReinitPaymentUseCase by passing a PaymentApi and an EventReporter to
 * PaymentProviders.provideReinitPayment; a null result raises NullPointerException instead of
 * being returned.
 */
package app.di4;

import app.license.ReinitPaymentUseCase;
import paymentapi.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideFlowFactory implements Factory<ReinitPaymentUseCase> {
  public static ReinitPaymentUseCase provideFlow(PaymentProviders instance, PaymentApi paymentApi,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideReinitPayment(paymentApi, dispatchers));
  }
}
