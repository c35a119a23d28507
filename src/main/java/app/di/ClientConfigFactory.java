/*
 * Yields a TimestampedLong from PaymentFactory.createPollingConfig, using the PaymentConfig that
 * requestProvider supplies. get() casts that value and delegates to the static
 * provideClientConfig, which returns the module's result passed through Preconditions.e; every
 * call asks the provider afresh.
 */
package app.di;

import app.payment2.PaymentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.TimestampedLong;

public final class ClientConfigFactory implements Factory {
  private final PaymentFactory module;

  private final Provider requestProvider;

  public ClientConfigFactory(PaymentFactory module, Provider requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static ClientConfigFactory create(PaymentFactory module, Provider requestProvider) {
    return new ClientConfigFactory(module, requestProvider);
  }

  public static TimestampedLong provideClientConfig(PaymentFactory module,
      PaymentConfig appApiBuildConfig) {
    return Preconditions.e(
        module.createPollingConfig(appApiBuildConfig));
  }

  @Override
  public TimestampedLong get() {
    return provideClientConfig(module, (PaymentConfig) requestProvider.get());
  }
}
