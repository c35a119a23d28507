/*
 * Provides a CardDataCipher by passing an Android Context and a PaymentConfig to
 * BindingFactory.createCardDataCipher. get() pulls both values from the providers, context first,
 * casts them and delegates to the static provideHttpClient, which returns the module's result
 * passed through Preconditions.e.
 */
package app.di;

import android.content.Context;
import app.payment2.PaymentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.CardDataCipher;

public final class HttpClientFactory implements Factory {
  private final BindingFactory module;

  private final Provider contextProvider;

  /**
   * Supplies the PaymentConfig passed as buildConfig.
   */
  private final Provider configProvider;

  public HttpClientFactory(BindingFactory module, Provider contextProvider,
      Provider configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static HttpClientFactory create(BindingFactory module, Provider contextProvider,
      Provider configProvider) {
    return new HttpClientFactory(module, contextProvider, configProvider);
  }

  public static CardDataCipher provideHttpClient(BindingFactory module, Context appContext,
      PaymentConfig buildConfig) {
    return Preconditions.e(
        module.createCardDataCipher(appContext, buildConfig));
  }

  @Override
  public CardDataCipher get() {
    return provideHttpClient(module, (Context) contextProvider.get(), (PaymentConfig) configProvider.get());
  }
}
