/*
 * Builds a PaymentBindingClient from ten provider-supplied values through
 * PaymentFactory.createPaymentController. Construction only stores the module and providers. get()
 * calls each provider once, left to right, casts the results and forwards them to the static
 * providePaymentSession, which passes them on in the same order and returns the module's result
 * through Preconditions.e. The PaymentConfig comes first here, unlike ContextualSessionFactory
 * where the Context leads, so an argument list copied between the two factories needs reordering.
 */
package app.di;

import android.content.Context;
import app.payment2.PaymentConfig;
import app.payment8.ConsoleLoggingMode;
import app.payment8.PayerInfo;
import com.yandex.xplat.common.NetworkInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;
import payment.PaymentBindingClient;

public final class PaymentSessionFactory implements Factory {
  private final PaymentFactory module;

  private final Provider requestProvider;

  /**
   * Supplies the merchantId String; its position, second after the module, is all that ties it to
   * that parameter.
   */
  private final Provider merchantIdProvider;

  /**
   * Supplies the token String, passed third.
   */
  private final Provider tokenProvider;

  /**
   * Supplies the ConsoleLoggingMode passed as environment.
   */
  private final Provider environmentProvider;

  private final Provider networkProvider;

  private final Provider storeProvider;

  /**
   * Supplies the Android Context, seventh in the call.
   */
  private final Provider contextProvider;

  private final Provider settingsProvider;

  private final Provider debugFlagProvider;

  private final Provider localeProvider;

  public PaymentSessionFactory(PaymentFactory module, Provider requestProvider,
      Provider merchantIdProvider, Provider tokenProvider, Provider environmentProvider,
      Provider networkProvider, Provider storeProvider, Provider contextProvider,
      Provider settingsProvider, Provider debugFlagProvider, Provider localeProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.merchantIdProvider = merchantIdProvider;
    this.tokenProvider = tokenProvider;
    this.environmentProvider = environmentProvider;
    this.networkProvider = networkProvider;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.debugFlagProvider = debugFlagProvider;
    this.localeProvider = localeProvider;
  }

  public static PaymentSessionFactory create(PaymentFactory module, Provider requestProvider,
      Provider merchantIdProvider, Provider tokenProvider, Provider environmentProvider,
      Provider networkProvider, Provider storeProvider, Provider contextProvider,
      Provider settingsProvider, Provider debugFlagProvider, Provider localeProvider) {
    return new PaymentSessionFactory(module, requestProvider, merchantIdProvider, tokenProvider, environmentProvider, networkProvider, storeProvider, contextProvider, settingsProvider, debugFlagProvider, localeProvider);
  }

  /**
   * The boolean parameter is named userId and the last String clientId; createPaymentController
   * receives every argument unchanged and in this order.
   */
  public static PaymentBindingClient providePaymentSession(PaymentFactory module,
      PaymentConfig appApiBuildConfig, String merchantId, String token,
      ConsoleLoggingMode environment, EventReporter eventHandler, NetworkInterceptor tokenPorvider,
      Context appContext, PayerInfo payerInfo, boolean userId, String clientId) {
    return Preconditions.e(
        module.createPaymentController(appApiBuildConfig, merchantId, token, environment, eventHandler, tokenPorvider, appContext, payerInfo, userId, clientId));
  }

  @Override
  public PaymentBindingClient get() {
    // Providers map by position, not by name. networkProvider gives the EventReporter,
    // storeProvider the NetworkInterceptor, settingsProvider the PayerInfo, debugFlagProvider the boolean userId
    // and localeProvider clientId. A null from debugFlagProvider throws NullPointerException on
    // unboxing. The three String providers can be swapped without any error.
    return providePaymentSession(module, (PaymentConfig) requestProvider.get(), (String) merchantIdProvider.get(), (String) tokenProvider.get(), (ConsoleLoggingMode) environmentProvider.get(), (EventReporter) networkProvider.get(), (NetworkInterceptor) storeProvider.get(), (Context) contextProvider.get(), (PayerInfo) settingsProvider.get(), (Boolean) debugFlagProvider.get(), (String) localeProvider.get());
  }
}
