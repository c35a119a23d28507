/*
 * Produces a BindingService by passing five provider-supplied values to
 * GooglePayFactory.createPayBinding through the static provideBulkRequest. get() reads each
 * provider once, left to right, and casts the results to PayerInfo, Merchant,
 * PaymentBindingClient, Integer and EventReporter. It returns what provideBulkRequest gets by
 * passing the module's result through Preconditions.e. Fields are final and set once, so one
 * instance can serve every request.
 */
package app.di;

import app.payment8.Merchant;
import app.payment8.PayerInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.BindingService;
import payment.EventReporter;
import payment.PaymentBindingClient;

public final class BulkRequestFactory implements Factory {
  private final GooglePayFactory module;

  private final Provider configProvider;

  private final Provider clientProvider;

  private final Provider sessionProvider;

  /**
   * Supplies the int environment, which get() unboxes from Integer, so a null here throws
   * NullPointerException before createPayBinding runs.
   */
  private final Provider retryProvider;

  private final Provider settingsProvider;

  public BulkRequestFactory(GooglePayFactory module, Provider configProvider,
      Provider clientProvider, Provider sessionProvider, Provider retryProvider,
      Provider settingsProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.retryProvider = retryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static BulkRequestFactory create(GooglePayFactory module,
      Provider configProvider, Provider clientProvider,
      Provider sessionProvider, Provider retryProvider,
      Provider settingsProvider) {
    return new BulkRequestFactory(module, configProvider, clientProvider, sessionProvider, retryProvider, settingsProvider);
  }

  public static BindingService provideBulkRequest(GooglePayFactory module, PayerInfo payerInfo,
      Merchant client, PaymentBindingClient bindingApi, int environment,
      EventReporter urlRewriter) {
    return Preconditions.e(
        module.createPayBinding(payerInfo, client, bindingApi, environment, urlRewriter));
  }

  @Override
  public BindingService get() {
    // settingsProvider feeds the EventReporter parameter named urlRewriter and sessionProvider the
    // PaymentBindingClient; arguments match by position only.
    return provideBulkRequest(module, (PayerInfo) configProvider.get(), (Merchant) clientProvider.get(), (PaymentBindingClient) sessionProvider.get(), (Integer) retryProvider.get(), (EventReporter) settingsProvider.get());
  }
}
