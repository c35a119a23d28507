/*
 * Provides a CardTokenizerImpl by passing a PaymentBindingClient and an EventReporter to
 * BindingFactory.createTokenizationService. get() reads responseProvider then settingsProvider,
 * casts the values and delegates to the static provideResultProcessor, which returns the module's
 * result through Preconditions.e. RemoteCallFactory and ScopedServiceFactory both take a
 * CardTokenizerImpl as input.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.EventReporter;
import payment.PaymentBindingClient;
import payment.CardTokenizerImpl;

public final class ResultProcessorFactory implements Factory {
  private final BindingFactory module;

  private final Provider responseProvider;

  /**
   * Supplies the EventReporter passed as eventHandler.
   */
  private final Provider settingsProvider;

  public ResultProcessorFactory(BindingFactory module, Provider responseProvider,
      Provider settingsProvider) {
    this.module = module;
    this.responseProvider = responseProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ResultProcessorFactory create(BindingFactory module,
      Provider responseProvider, Provider settingsProvider) {
    return new ResultProcessorFactory(module, responseProvider, settingsProvider);
  }

  public static CardTokenizerImpl provideResultProcessor(BindingFactory module,
      PaymentBindingClient bindingApi, EventReporter eventHandler) {
    return Preconditions.e(
        module.createTokenizationService(bindingApi, eventHandler));
  }

  @Override
  public CardTokenizerImpl get() {
    return provideResultProcessor(module, (PaymentBindingClient) responseProvider.get(), (EventReporter) settingsProvider.get());
  }
}
