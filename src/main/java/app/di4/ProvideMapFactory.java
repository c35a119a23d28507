/*
 * Produces ExitScreenViewModelFactory by passing a FetchExitScreenUseCase and an EventReporter to
 * ChallengerProviders.provideExitScreenInteractor. A null result from that method raises
 * NullPointerException.
 */
package app.di4;

import app.license.FetchExitScreenUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;
import app.exitscreen.ExitScreenViewModelFactory;

public abstract class ProvideMapFactory implements Factory<ExitScreenViewModelFactory> {
  public static ExitScreenViewModelFactory provideMap(ChallengerProviders instance,
      FetchExitScreenUseCase useCase, EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideExitScreenInteractor(useCase, dispatchers));
  }
}
