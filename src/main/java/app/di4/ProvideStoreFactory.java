/*
 * Produces LicenseViewModelFactory by passing a FetchLicenseUseCase (the type
 * ProvideRepositoryFactory makes) and an EventReporter to
 * LicenseProviders.provideLicenseInteractor; a null result raises NullPointerException.
 */
package app.di4;

import app.license.FetchLicenseUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import license.LicenseViewModelFactory;
import payment.EventReporter;

public abstract class ProvideStoreFactory implements Factory<LicenseViewModelFactory> {
  public static LicenseViewModelFactory provideStore(LicenseProviders instance,
      FetchLicenseUseCase useCase, EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseInteractor(useCase, dispatchers));
  }
}
