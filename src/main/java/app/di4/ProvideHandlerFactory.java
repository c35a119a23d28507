/*
 * Produces ChallengeViewModelFactory by passing a FetchChallengerScreenUseCase, EventReporter,
 * ChallengerResIdProvider and PaymentApi to ChallengerProviders.provideChallengerScreenInteractor.
 * ReceiptComponentImpl calls it while injecting ChallengeFragment; a null result raises
 * NullPointerException.
 */
package app.di4;

import app.challenge.ChallengeViewModelFactory;
import app.license.FetchChallengerScreenUseCase;
import app.payment6.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;
import ui.fragment.ChallengerResIdProvider;

public abstract class ProvideHandlerFactory implements Factory<ChallengeViewModelFactory> {
  public static ChallengeViewModelFactory provideHandler(ChallengerProviders instance,
      FetchChallengerScreenUseCase useCase, EventReporter dispatchers,
      ChallengerResIdProvider resIdProvider, PaymentApi paymentApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideChallengerScreenInteractor(useCase, dispatchers, resIdProvider, paymentApi));
  }
}
