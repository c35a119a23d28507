/*
 * Produces PlusCardTopUpSyncingUseCase by passing a GetTopUpSumUseCase (the type
 * ProvideWalletFactory makes) and an EventReporter to
 * PaymentProviders.providePlusCardTopUpSyncing. A null result raises NullPointerException.
 */
package app.di4;

import app.license.GetTopUpSumUseCase;
import app.license.PlusCardTopUpSyncingUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideTrackerFactory implements Factory<PlusCardTopUpSyncingUseCase> {
  public static PlusCardTopUpSyncingUseCase provideTracker(PaymentProviders instance,
      GetTopUpSumUseCase getTopUpSumUseCase, EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.providePlusCardTopUpSyncing(getTopUpSumUseCase, dispatchers));
  }
}
