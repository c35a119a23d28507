/*
 * Produces TopUpProcessor2 by passing a GetTopUpSumUseCase and an EventReporter to
 * ChallengerProviders.provideCheckTopUp. A null result from that method raises
 * NullPointerException.
 */
package app.di4;

import app.license.GetTopUpSumUseCase;
import app.license.TopUpProcessor2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvidePresenterFactory implements Factory<TopUpProcessor2> {
  public static TopUpProcessor2 providePresenter(ChallengerProviders instance,
      GetTopUpSumUseCase getTopUpSumUseCase, EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckTopUp(getTopUpSumUseCase, dispatchers));
  }
}
