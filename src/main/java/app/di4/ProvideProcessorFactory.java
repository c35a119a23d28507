/*
 * Produces FetchExitScreenUseCase by passing a JsonLookup, ResourceProvider, ExitResIdProvider and
 * CardLoader, in that order, to PaymentProviders.provideExitResources. Only the static method
 * exists, so callers build every input; a null result raises NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.license.FetchExitScreenUseCase;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.exitres.ExitResIdProvider;

public abstract class ProvideProcessorFactory implements Factory<FetchExitScreenUseCase> {
  public static FetchExitScreenUseCase provideProcessor(PaymentProviders instance,
      JsonLookup jsonSource, ResourceProvider resourceProvider, ExitResIdProvider resIdProvider,
      CardLoader loadUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideExitResources(jsonSource, resourceProvider, resIdProvider, loadUseCase));
  }
}
