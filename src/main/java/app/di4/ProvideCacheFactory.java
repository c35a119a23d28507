/*
 * Produces FetchResourcesUseCase from PaymentProviders.provideLicenseResources by combining a
 * JsonLookup, ResourceProvider, ResourceIdProvider and CardLoader. Only the static method exists,
 * which SheetComponentImpl calls directly; a null result raises NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.license.FetchResourcesUseCase;
import resourceids.ResourceIdProvider;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideCacheFactory implements Factory<FetchResourcesUseCase> {
  public static FetchResourcesUseCase provideCache(PaymentProviders instance,
      JsonLookup jsonLookup, ResourceProvider resourceProvider, ResourceIdProvider resIdProvider,
      CardLoader loadUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseResources(jsonLookup, resourceProvider, resIdProvider, loadUseCase));
  }
}
