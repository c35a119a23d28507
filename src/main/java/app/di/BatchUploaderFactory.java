/*
 * Builds a PaymentApi.PaymentFlow by handing three provider-supplied values to
 * GooglePayFactory.createGooglePayBilling. get() pulls the GooglePayBilling, BindingService and
 * AvailabilityChecker from the stored providers, casts them, and forwards them to the static
 * provideBatchUploader. That static method can also be called without an instance by code that
 * already holds the dependencies. Each get() call asks every provider again, so no result is kept
 * here.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import googlepay.GooglePayBilling;
import googlepay.GooglePayController;
import javax.inject.Provider;
import payment.BindingService;
import payments.PaymentApi;

public final class BatchUploaderFactory implements Factory {
  private final GooglePayFactory module;

  /**
   * Supplies the GooglePayBilling; a value of another type fails at the cast in get() with
   * ClassCastException.
   */
  private final Provider eventProvider;

  private final Provider dispatcherProvider;

  private final Provider callerProvider;

  public BatchUploaderFactory(GooglePayFactory module, Provider eventProvider,
      Provider dispatcherProvider, Provider callerProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.callerProvider = callerProvider;
  }

  public static BatchUploaderFactory create(GooglePayFactory module,
      Provider eventProvider, Provider dispatcherProvider,
      Provider callerProvider) {
    return new BatchUploaderFactory(module, eventProvider, dispatcherProvider, callerProvider);
  }

  public static PaymentApi.PaymentFlow provideBatchUploader(GooglePayFactory module,
      GooglePayBilling googlePayProcessor, BindingService cardBindingService,
      GooglePayController.AvailabilityChecker checker) {
    return Preconditions.e(
        module.createGooglePayBilling(googlePayProcessor, cardBindingService, checker));
  }

  @Override
  public PaymentApi.PaymentFlow get() {
    return provideBatchUploader(module, (GooglePayBilling) eventProvider.get(), (BindingService) dispatcherProvider.get(), (GooglePayController.AvailabilityChecker) callerProvider.get());
  }
}
