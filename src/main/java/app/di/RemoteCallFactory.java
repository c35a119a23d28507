/*
 * Assembles a CardBindingManager from thirteen provider-supplied dependencies by calling
 * BindingFactory.createCardBindingService. get() calls every provider once in field order and
 * casts each value to the type of the matching parameter of provideRemoteCall. That static method
 * forwards them to the module and returns the result through Preconditions.e. The TimestampedLong,
 * CardDataCipher, CardTokenizerImpl, PaymentClient and PaymentBindingClient it takes are the types
 * that ClientConfigFactory, HttpClientFactory, ResultProcessorFactory, ContextualSessionFactory
 * and PaymentSessionFactory in this package produce.
 */
package app.di;

import app.payment2.PaymentConfig;
import app.payment8.Merchant;
import app.payment8.PayerInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.CardBindingManager;
import payment.CardDataCipher;
import payment.CardTokenizerImpl;
import payment.EventReporter;
import payment.EventSink;
import payment.PaymentBindingClient;
import payment.PaymentClient;
import payment.TimestampedLong;

public final class RemoteCallFactory implements Factory {
  private final BindingFactory module;

  private final Provider requestProvider;

  private final Provider contextProvider;

  private final Provider tagProvider;

  private final Provider retryProvider;

  private final Provider flagProvider;

  private final Provider policyProvider;

  private final Provider mapperProvider;

  private final Provider sessionProvider;

  private final Provider settingsProvider;

  private final Provider responseProvider;

  private final Provider networkProvider;

  private final Provider queryProvider;

  private final Provider modelProvider;

  public RemoteCallFactory(BindingFactory module, Provider requestProvider,
      Provider contextProvider, Provider tagProvider, Provider retryProvider,
      Provider flagProvider, Provider policyProvider, Provider mapperProvider,
      Provider sessionProvider, Provider settingsProvider, Provider responseProvider,
      Provider networkProvider, Provider queryProvider, Provider modelProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.contextProvider = contextProvider;
    this.tagProvider = tagProvider;
    this.retryProvider = retryProvider;
    this.flagProvider = flagProvider;
    this.policyProvider = policyProvider;
    this.mapperProvider = mapperProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.responseProvider = responseProvider;
    this.networkProvider = networkProvider;
    this.queryProvider = queryProvider;
    this.modelProvider = modelProvider;
  }

  public static RemoteCallFactory create(BindingFactory module, Provider requestProvider,
      Provider contextProvider, Provider tagProvider, Provider retryProvider,
      Provider flagProvider, Provider policyProvider, Provider mapperProvider,
      Provider sessionProvider, Provider settingsProvider, Provider responseProvider,
      Provider networkProvider, Provider queryProvider, Provider modelProvider) {
    return new RemoteCallFactory(module, requestProvider, contextProvider, tagProvider, retryProvider, flagProvider, policyProvider, mapperProvider, sessionProvider, settingsProvider, responseProvider, networkProvider, queryProvider, modelProvider);
  }

  public static CardBindingManager provideRemoteCall(BindingFactory module, PayerInfo payerInfo,
      Merchant client, String deviceId, int environment, boolean appConfig,
      TimestampedLong reporter, CardDataCipher requestBuilder, CardTokenizerImpl bindingApi,
      PaymentClient model, PaymentBindingClient store, EventReporter urlRewriter,
      EventSink clientInfo, PaymentConfig idSource) {
    return Preconditions.e(
        module.createCardBindingService(payerInfo, client, deviceId, environment, appConfig, reporter, requestBuilder, bindingApi, model, store, urlRewriter, clientInfo, idSource));
  }

  @Override
  public CardBindingManager get() {
    // requestProvider gives the PayerInfo, contextProvider the Merchant, tagProvider the deviceId
    // String, policyProvider the TimestampedLong, mapperProvider the CardDataCipher,
    // sessionProvider the CardTokenizerImpl, settingsProvider the PaymentClient, responseProvider
    // the PaymentBindingClient, networkProvider the EventReporter, queryProvider the EventSink and
    // modelProvider the PaymentConfig. The Integer from retryProvider and the Boolean from
    // flagProvider are unboxed to int environment and boolean appConfig, so a null from either
    // throws NullPointerException.
    return provideRemoteCall(module, (PayerInfo) requestProvider.get(), (Merchant) contextProvider.get(), (String) tagProvider.get(), (Integer) retryProvider.get(), (Boolean) flagProvider.get(), (TimestampedLong) policyProvider.get(), (CardDataCipher) mapperProvider.get(), (CardTokenizerImpl) sessionProvider.get(), (PaymentClient) settingsProvider.get(), (PaymentBindingClient) responseProvider.get(), (EventReporter) networkProvider.get(), (EventSink) queryProvider.get(), (PaymentConfig) modelProvider.get());
  }
}
