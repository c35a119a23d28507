/*
 * Produces GetTopUpSumUseCase from an EventReporter through
 * ChallengerProviders.provideGetTopUpSum. ProvidePresenterFactory, ProvideTrackerFactory and
 * ProvideUseCaseFactory all take this type, and a null result raises NullPointerException.
 */
package app.di4;

import app.license.GetTopUpSumUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideWalletFactory implements Factory<GetTopUpSumUseCase> {
  public static GetTopUpSumUseCase provideWallet(ChallengerProviders instance,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetTopUpSum(dispatchers));
  }
}
