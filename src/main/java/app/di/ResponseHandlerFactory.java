/*
 * Builds an Interceptor by passing an AvailabilityChecker, a boolean, a List and a JsonMapper to
 * PaymentFactory.createPaymentMethodsDecorator. get() fetches and casts the four provider values
 * and delegates to the static provideResponseHandler, which returns the module's result through
 * Preconditions.e. The AvailabilityChecker is the type LocalizedRequestFactory produces.
 */
package app.di;

import app.payment8.JsonMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import googlepay.GooglePayController;
import java.util.List;
import javax.inject.Provider;
import payment.Interceptor;

public final class ResponseHandlerFactory implements Factory {
  private final PaymentFactory module;

  private final Provider callerProvider;

  /**
   * Supplies showCardId as a Boolean, which get() unboxes, so null throws NullPointerException.
   */
  private final Provider flagProvider;

  /**
   * Supplies a raw List passed as boundCardsFilter; its element type is not checked here.
   */
  private final Provider listProvider;

  private final Provider optionsProvider;

  public ResponseHandlerFactory(PaymentFactory module, Provider callerProvider,
      Provider flagProvider, Provider listProvider, Provider optionsProvider) {
    this.module = module;
    this.callerProvider = callerProvider;
    this.flagProvider = flagProvider;
    this.listProvider = listProvider;
    this.optionsProvider = optionsProvider;
  }

  public static ResponseHandlerFactory create(PaymentFactory module, Provider callerProvider,
      Provider flagProvider, Provider listProvider, Provider optionsProvider) {
    return new ResponseHandlerFactory(module, callerProvider, flagProvider, listProvider, optionsProvider);
  }

  public static Interceptor provideResponseHandler(PaymentFactory module,
      GooglePayController.AvailabilityChecker filterString, boolean showCardId, List boundCardsFilter,
      JsonMapper App) {
    return Preconditions.e(
        module.createPaymentMethodsDecorator(filterString, showCardId, boundCardsFilter, App));
  }

  @Override
  public Interceptor get() {
    return provideResponseHandler(module, (GooglePayController.AvailabilityChecker) callerProvider.get(), (Boolean) flagProvider.get(), (List) listProvider.get(), (JsonMapper) optionsProvider.get());
  }
}
