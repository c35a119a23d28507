/*
 * Produces AnalyticsReporter by passing an EventReporter to
 * PaymentProviders.provideAnalyticsReporter, throwing NullPointerException if that method returns
 * null.
 */
package app.di4;

import app.card.AnalyticsReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideNavigatorFactory implements Factory<AnalyticsReporter> {
  public static AnalyticsReporter provideNavigator(PaymentProviders instance,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsReporter(dispatchers));
  }
}
