/*
 * Supplies DivKitApi by reading a Merchant, PayerInfo, Context, PaymentConfig, ResultLookup and
 * EventReporter from their providers and passing them to DivKitApiModule.createDivKitApi. get()
 * resolves all six providers and calls the module again on every call, so this class caches
 * nothing; any reuse must come from whoever wraps it. The static provideDivKitApi holds the real
 * work, and it can also be called directly with values already in hand.
 */
package app.di4;

import android.content.Context;

import app.payment2.PaymentConfig;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import app.query.ResultLookup;
import com.yandex.payment.divkit.api.DivKitApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;

public final class DivKitApiFactory implements Factory<DivKitApi> {
  private final DivKitApiModule module;

  private final Provider<Merchant> merchantProvider;

  private final Provider<PayerInfo> payerInfoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PaymentConfig> paymentConfigProvider;

  private final Provider<ResultLookup> urlLookupProvider;

  private final Provider<EventReporter> eventReporterProvider;

  public DivKitApiFactory(DivKitApiModule module, Provider<Merchant> merchantProvider,
      Provider<PayerInfo> payerInfoProvider, Provider<Context> contextProvider,
      Provider<PaymentConfig> paymentConfigProvider, Provider<ResultLookup> urlLookupProvider,
      Provider<EventReporter> eventReporterProvider) {
    this.module = module;
    this.merchantProvider = merchantProvider;
    this.payerInfoProvider = payerInfoProvider;
    this.contextProvider = contextProvider;
    this.paymentConfigProvider = paymentConfigProvider;
    this.urlLookupProvider = urlLookupProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public DivKitApi get() {
    // Java evaluates the arguments left to right, so the providers are read in parameter order. A
    // provider that throws stops the ones after it from being read.
    return provideDivKitApi(module, merchantProvider.get(), payerInfoProvider.get(), contextProvider.get(), paymentConfigProvider.get(), urlLookupProvider.get(), eventReporterProvider.get());
  }

  /**
   * Only stores the module and the providers; nothing is resolved until get() is called.
   */
  public static DivKitApiFactory create(DivKitApiModule module,
      Provider<Merchant> merchantProvider, Provider<PayerInfo> payerInfoProvider,
      Provider<Context> contextProvider, Provider<PaymentConfig> paymentConfigProvider,
      Provider<ResultLookup> urlLookupProvider, Provider<EventReporter> eventReporterProvider) {
    return new DivKitApiFactory(module, merchantProvider, payerInfoProvider, contextProvider, paymentConfigProvider, urlLookupProvider, eventReporterProvider);
  }

  public static DivKitApi provideDivKitApi(DivKitApiModule instance, Merchant merchant,
      PayerInfo payerInfo, Context context, PaymentConfig paymentConfig,
      ResultLookup urlLookup, EventReporter eventReporter) {
    // checkNotNullFromProvides throws NullPointerException if createDivKitApi returns null, so
    // neither get() nor this method ever hands back null.
    return Preconditions.checkNotNullFromProvides(instance.createDivKitApi(merchant, payerInfo, context, paymentConfig, urlLookup, eventReporter));
  }
}
