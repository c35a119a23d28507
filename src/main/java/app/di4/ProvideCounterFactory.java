/*
 * Produces SbpCardsProvider by passing a PaymentApi and an EventReporter to
 * PaymentProviders.providePayByCard; a null result from that method raises NullPointerException.
 */
package app.di4;

import app.license.SbpCardsProvider;
import paymentapi.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideCounterFactory implements Factory<SbpCardsProvider> {
  public static SbpCardsProvider provideCounter(PaymentProviders instance,
      PaymentApi paymentApi, EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.providePayByCard(paymentApi, dispatchers));
  }
}
