/*
 * Produces FetchLicenseUseCase through LicenseProviders.provideFetchLicenseUseCase. Here the
 * CardLoader comes before the LicenseResIdProvider, unlike the challenger and exit providers,
 * where the resource-id provider comes before the loader. A null result raises
 * NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.license.FetchLicenseUseCase;
import licenseres.LicenseResIdProvider;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRepositoryFactory implements Factory<FetchLicenseUseCase> {
  public static FetchLicenseUseCase provideRepository(LicenseProviders instance,
      JsonLookup jsonLookup, ResourceProvider resourceProvider, CardLoader loadUseCase,
      LicenseResIdProvider resIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchLicenseUseCase(jsonLookup, resourceProvider, loadUseCase, resIdProvider));
  }
}
