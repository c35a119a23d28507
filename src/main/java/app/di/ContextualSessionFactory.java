/*
 * Assembles a PaymentClient from thirteen provider-supplied values by calling
 * PaymentFactory.createPaymentSdk. The constructor and create store the module and providers
 * unchanged. get() reads every provider once in argument order, casts each value and hands them to
 * the static provideContextualSession, which forwards them in the same order and returns the
 * module's result through Preconditions.e. Because the providers are raw, no type is checked until
 * the casts in get() run, so a mismatch surfaces as ClassCastException on a get() call rather than
 * at build time.
 */
package app.di;

import android.content.Context;
import app.payment2.PaymentConfig;
import app.payment8.ConsoleLoggingMode;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import com.yandex.xplat.common.NetworkInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;
import payment.PaymentClient;

public final class ContextualSessionFactory implements Factory {
  private final PaymentFactory module;

  /**
   * Supplies the Android Context, the first argument after the module.
   */
  private final Provider contextProvider;

  private final Provider deviceProvider;

  private final Provider clientProvider;

  private final Provider debugProvider;

  private final Provider testModeProvider;

  private final Provider appIdProvider;

  private final Provider appVersionProvider;

  /**
   * Supplies the PaymentConfig passed as appApiBuildConfig, eighth in the call.
   */
  private final Provider requestProvider;

  private final Provider settingsProvider;

  private final Provider networkProvider;

  private final Provider storeProvider;

  private final Provider localeProvider;

  private final Provider regionProvider;

  public ContextualSessionFactory(PaymentFactory module, Provider contextProvider,
      Provider deviceProvider, Provider clientProvider, Provider debugProvider,
      Provider testModeProvider, Provider appIdProvider, Provider appVersionProvider,
      Provider requestProvider, Provider settingsProvider, Provider networkProvider,
      Provider storeProvider, Provider localeProvider, Provider regionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
    this.clientProvider = clientProvider;
    this.debugProvider = debugProvider;
    this.testModeProvider = testModeProvider;
    this.appIdProvider = appIdProvider;
    this.appVersionProvider = appVersionProvider;
    this.requestProvider = requestProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.storeProvider = storeProvider;
    this.localeProvider = localeProvider;
    this.regionProvider = regionProvider;
  }

  /**
   * Same as the constructor; both take the module first and then the thirteen providers in the
   * order get() reads them.
   */
  public static ContextualSessionFactory create(PaymentFactory module, Provider contextProvider,
      Provider deviceProvider, Provider clientProvider, Provider debugProvider,
      Provider testModeProvider, Provider appIdProvider, Provider appVersionProvider,
      Provider requestProvider, Provider settingsProvider, Provider networkProvider,
      Provider storeProvider, Provider localeProvider, Provider regionProvider) {
    return new ContextualSessionFactory(module, contextProvider, deviceProvider, clientProvider, debugProvider, testModeProvider, appIdProvider, appVersionProvider, requestProvider, settingsProvider, networkProvider, storeProvider, localeProvider, regionProvider);
  }

  /**
   * Forwards its thirteen arguments to createPaymentSdk in the order received, with the
   * NetworkInterceptor in tokenPorvider and the String urlRewriter last, so any direct caller must
   * keep exactly this order.
   */
  public static PaymentClient provideContextualSession(PaymentFactory module, Context appContext,
      PayerInfo payerInfo, Merchant clientInfo, boolean isDebug, boolean testMode, String appSourceName,
      String appSourceVersionId, PaymentConfig appApiBuildConfig, ConsoleLoggingMode environment,
      EventReporter eventHandler, NetworkInterceptor tokenPorvider, String locale, String urlRewriter) {
    return Preconditions.e(
        module.createPaymentSdk(appContext, payerInfo, clientInfo, isDebug, testMode, appSourceName, appSourceVersionId, appApiBuildConfig, environment, eventHandler, tokenPorvider, locale, urlRewriter));
  }

  @Override
  public PaymentClient get() {
    // deviceProvider gives the PayerInfo and clientProvider the Merchant. settingsProvider gives
    // the ConsoleLoggingMode, networkProvider the EventReporter, storeProvider the NetworkInterceptor and
    // regionProvider urlRewriter. A null from debugProvider or testModeProvider throws
    // NullPointerException on unboxing. The two adjacent booleans and the String pairs
    // appId/appVersion and locale/region compile and run even if swapped.
    return provideContextualSession(module, (Context) contextProvider.get(), (PayerInfo) deviceProvider.get(), (Merchant) clientProvider.get(), (Boolean) debugProvider.get(), (Boolean) testModeProvider.get(), (String) appIdProvider.get(), (String) appVersionProvider.get(), (PaymentConfig) requestProvider.get(), (ConsoleLoggingMode) settingsProvider.get(), (EventReporter) networkProvider.get(), (NetworkInterceptor) storeProvider.get(), (String) localeProvider.get(), (String) regionProvider.get());
  }
}
