/*
 * Produces PaymentViewModelFactory by passing eighteen inputs to
 * ChallengerProviders.providePaymentMethodsInteractor. Most are of types made by the neighbouring
 * Provide*Factory classes, such as GetTopUpSumUseCase from ProvideWalletFactory, TopUpProcessor2
 * from ProvidePresenterFactory and PaymentMethodsController from ProvideStorageFactory. The rest
 * are an EventReporter, ResourceProvider, PaymentApi, PayBySbpTokenUseCase, Flow2 and the
 * isPlusEnabled flag. A caller must have all of them built before calling.
 */
package app.di4;

import app.checkout3.PaymentViewModelFactory;
import app.flow.Flow2;
import app.license.CoordinatorUseCase;
import app.license.FetchPaymentDetailsUseCase;
import app.license.FetchSelectMethodUseCase;
import app.license.ObserveBankEventsUseCase;
import app.license.PayByCardUseCase;
import app.license.PaymentMethodsController;
import app.license.PlusCardTopUpSyncingUseCase;
import app.license.ReinitPaymentUseCase;
import app.license.SbpCardsProvider;
import app.license.SendAnalyticsForPaymentMethodUseCase;
import app.license.GetTopUpSumUseCase;
import app.license.TopUpProcessor2;
import app.payment5.PayBySbpTokenUseCase;
import paymentapi.PaymentApi;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideUseCaseFactory implements Factory<PaymentViewModelFactory> {
  public static PaymentViewModelFactory provideUseCase(ChallengerProviders instance,
      FetchSelectMethodUseCase useCase, EventReporter dispatchers,
      ResourceProvider resourceProvider, PayBySbpTokenUseCase payBySbpTokenUseCase,
      PaymentApi paymentApi, TopUpProcessor2 processor, GetTopUpSumUseCase getTopUpSumUseCase,
      CoordinatorUseCase mapper, Flow2 flow, boolean isPlusEnabled,
      FetchPaymentDetailsUseCase formatter, PayByCardUseCase logger,
      ReinitPaymentUseCase flowUseCase, SbpCardsProvider counter,
      PlusCardTopUpSyncingUseCase tracker, ObserveBankEventsUseCase settings,
      PaymentMethodsController storage, SendAnalyticsForPaymentMethodUseCase router) {
    // Each parameter is named after the factory that makes its type: formatter from
    // ProvideFormatterFactory, logger from ProvideLoggerFactory, and likewise mapper, counter,
    // tracker, settings, storage and router. Arguments pass through unchanged and in order, and a
    // null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentMethodsInteractor(useCase, dispatchers, resourceProvider, payBySbpTokenUseCase, paymentApi, processor, getTopUpSumUseCase, mapper, flow, isPlusEnabled, formatter, logger, flowUseCase, counter, tracker, settings, storage, router));
  }
}
