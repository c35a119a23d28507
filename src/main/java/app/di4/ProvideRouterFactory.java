/*
 * Produces SendAnalyticsForPaymentMethodUseCase by passing an EventReporter to
 * PaymentProviders.provideSendAnalytics; a null result from that method raises
 * NullPointerException.
 */
package app.di4;

import app.license.SendAnalyticsForPaymentMethodUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideRouterFactory implements Factory<SendAnalyticsForPaymentMethodUseCase> {
  public static SendAnalyticsForPaymentMethodUseCase provideRouter(PaymentProviders instance,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendAnalytics(dispatchers));
  }
}
