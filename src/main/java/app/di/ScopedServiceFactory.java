/*
 * Builds a PaymentStatusPoller via PaymentFactory.createPaymentProcessor from a PaymentClient, an
 * EventReporter, a CardTokenizerImpl and a TimestampedLong. get() reads the four providers in that
 * order, casts the values and hands them to the static provideScopedService, which returns the
 * module's result through Preconditions.e.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.CardTokenizerImpl;
import payment.EventReporter;
import payment.PaymentClient;
import payment.PaymentStatusPoller;
import payment.TimestampedLong;

public final class ScopedServiceFactory implements Factory {
  private final PaymentFactory module;

  /**
   * Supplies the PaymentClient passed as client.
   */
  private final Provider settingsProvider;

  /**
   * Supplies the EventReporter passed as eventHandler.
   */
  private final Provider networkProvider;

  /**
   * Supplies the CardTokenizerImpl passed as cardStore.
   */
  private final Provider storeProvider;

  /**
   * Supplies the TimestampedLong passed as requestState.
   */
  private final Provider cacheProvider;

  public ScopedServiceFactory(PaymentFactory module, Provider settingsProvider,
      Provider networkProvider, Provider storeProvider, Provider cacheProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ScopedServiceFactory create(PaymentFactory module, Provider settingsProvider,
      Provider networkProvider, Provider storeProvider, Provider cacheProvider) {
    return new ScopedServiceFactory(module, settingsProvider, networkProvider, storeProvider, cacheProvider);
  }

  public static PaymentStatusPoller provideScopedService(PaymentFactory module,
      PaymentClient client, EventReporter eventHandler, CardTokenizerImpl cardStore,
      TimestampedLong requestState) {
    return Preconditions.e(
        module.createPaymentProcessor(client, eventHandler, cardStore, requestState));
  }

  @Override
  public PaymentStatusPoller get() {
    return provideScopedService(module, (PaymentClient) settingsProvider.get(), (EventReporter) networkProvider.get(), (CardTokenizerImpl) storeProvider.get(), (TimestampedLong) cacheProvider.get());
  }
}
