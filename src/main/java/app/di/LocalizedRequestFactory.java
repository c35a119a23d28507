/*
 * Creates a GooglePayController.AvailabilityChecker from a Context and a PaymentConfig via
 * GooglePayFactory.createGooglePayAvailabilityChecker. get() fetches and casts both provider
 * values and calls the static provideLocalizedRequest, which returns the module result through
 * Preconditions.e; because the providers are raw, a wrong type shows up only as ClassCastException
 * inside get().
 */
package app.di;

import android.content.Context;
import app.payment2.PaymentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import googlepay.GooglePayController;
import javax.inject.Provider;

public final class LocalizedRequestFactory implements Factory {
  private final GooglePayFactory module;

  private final Provider contextProvider;

  /**
   * Supplies the PaymentConfig forwarded as buildConfig.
   */
  private final Provider configProvider;

  public LocalizedRequestFactory(GooglePayFactory module, Provider contextProvider,
      Provider configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static LocalizedRequestFactory create(GooglePayFactory module,
      Provider contextProvider, Provider configProvider) {
    return new LocalizedRequestFactory(module, contextProvider, configProvider);
  }

  public static GooglePayController.AvailabilityChecker provideLocalizedRequest(GooglePayFactory module,
      Context context, PaymentConfig buildConfig) {
    return Preconditions.e(
        module.createGooglePayAvailabilityChecker(context, buildConfig));
  }

  @Override
  public GooglePayController.AvailabilityChecker get() {
    return provideLocalizedRequest(module, (Context) contextProvider.get(), (PaymentConfig) configProvider.get());
  }
}
