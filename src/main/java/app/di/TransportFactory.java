/*
 * Creates an NspkBackendApi through PaymentFactory.createPaymentMethodsBuilder from seven
 * provider-supplied values: a Merchant, a PaymentConfig, a ConsoleLoggingMode, a
 * NetworkInterceptor, an EventReporter, a Context and a String. The constructor only stores the
 * module and providers. get() reads each provider once in that order, casts the results and calls
 * the static provideTransport, which forwards them unchanged and returns the module's result
 * through Preconditions.e.
 */
package app.di;

import android.content.Context;
import app.payment2.PaymentConfig;
import app.payment8.ConsoleLoggingMode;
import app.payment8.Merchant;
import com.yandex.xplat.common.NetworkInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;
import payment.NspkBackendApi;

public final class TransportFactory implements Factory {
  private final PaymentFactory module;

  /**
   * Supplies the Merchant passed as clientInfo.
   */
  private final Provider clientProvider;

  /**
   * Supplies the PaymentConfig passed as appApiBuildConfig.
   */
  private final Provider requestProvider;

  private final Provider settingsProvider;

  private final Provider storeProvider;

  private final Provider networkProvider;

  /**
   * Supplies the Android Context passed as appContext, sixth in the call.
   */
  private final Provider contextProvider;

  private final Provider urlProvider;

  public TransportFactory(PaymentFactory module, Provider clientProvider,
      Provider requestProvider, Provider settingsProvider, Provider storeProvider,
      Provider networkProvider, Provider contextProvider, Provider urlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.requestProvider = requestProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
    this.urlProvider = urlProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and as get() reads them, so a swap
   * here changes which value reaches each parameter.
   */
  public static TransportFactory create(PaymentFactory module, Provider clientProvider,
      Provider requestProvider, Provider settingsProvider, Provider storeProvider,
      Provider networkProvider, Provider contextProvider, Provider urlProvider) {
    return new TransportFactory(module, clientProvider, requestProvider, settingsProvider, storeProvider, networkProvider, contextProvider, urlProvider);
  }

  /**
   * Here the NetworkInterceptor comes before the EventReporter, the reverse of ContextualSessionFactory. Keep
   * this order when forwarding.
   */
  public static NspkBackendApi provideTransport(PaymentFactory module,
      Merchant clientInfo, PaymentConfig appApiBuildConfig, ConsoleLoggingMode environment,
      NetworkInterceptor tokenProvider, EventReporter eventHandler, Context appContext,
      String urlRewriter) {
    return Preconditions.e(
        module.createPaymentMethodsBuilder(clientInfo, appApiBuildConfig, environment, tokenProvider, eventHandler, appContext, urlRewriter));
  }

  @Override
  public NspkBackendApi get() {
    // settingsProvider gives the ConsoleLoggingMode, storeProvider the NetworkInterceptor, networkProvider the
    // EventReporter and urlProvider urlRewriter. Mismatched types fail only at runtime with
    // ClassCastException.
    return provideTransport(module, (Merchant) clientProvider.get(), (PaymentConfig) requestProvider.get(), (ConsoleLoggingMode) settingsProvider.get(), (NetworkInterceptor) storeProvider.get(), (EventReporter) networkProvider.get(), (Context) contextProvider.get(), (String) urlProvider.get());
  }
}
