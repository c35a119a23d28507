/*
 * Creates a PaymentMethodsRepository through PaymentFactory.createSbpTokensLoader from a
 * PaymentClient, a Clock, an Interceptor and an EventReporter. get() calls the four providers in
 * that order, casts their values and passes them to the static provideResultMapper, which returns
 * the module's result through Preconditions.e. The PaymentClient and Interceptor are the types
 * ContextualSessionFactory and ResponseHandlerFactory produce.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.Clock;
import payment.EventReporter;
import payment.Interceptor;
import payment.PaymentClient;
import payment.PaymentMethodsRepository;

public final class ResultMapperFactory implements Factory {
  private final PaymentFactory module;

  private final Provider sessionProvider;

  /**
   * Supplies the Clock.
   */
  private final Provider mapperProvider;

  /**
   * Supplies the Interceptor passed as handler.
   */
  private final Provider responseProvider;

  /**
   * Supplies the EventReporter passed as eventHandler.
   */
  private final Provider requestProvider;

  public ResultMapperFactory(PaymentFactory module, Provider sessionProvider,
      Provider mapperProvider, Provider responseProvider, Provider requestProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.mapperProvider = mapperProvider;
    this.responseProvider = responseProvider;
    this.requestProvider = requestProvider;
  }

  public static ResultMapperFactory create(PaymentFactory module, Provider sessionProvider,
      Provider mapperProvider, Provider responseProvider, Provider requestProvider) {
    return new ResultMapperFactory(module, sessionProvider, mapperProvider, responseProvider, requestProvider);
  }

  public static PaymentMethodsRepository provideResultMapper(PaymentFactory module,
      PaymentClient client, Clock clock, Interceptor handler, EventReporter eventHandler) {
    return Preconditions.e(
        module.createSbpTokensLoader(client, clock, handler, eventHandler));
  }

  @Override
  public PaymentMethodsRepository get() {
    return provideResultMapper(module, (PaymentClient) sessionProvider.get(), (Clock) mapperProvider.get(), (Interceptor) responseProvider.get(), (EventReporter) requestProvider.get());
  }
}
