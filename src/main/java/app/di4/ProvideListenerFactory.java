/*
 * Produces FetchChallengerScreenUseCase by passing a JsonLookup, ResourceProvider,
 * ChallengerResIdProvider and CardLoader to PaymentProviders.provideChallengerResources.
 * ReceiptComponentImpl builds all four inputs before each call; a null result raises
 * NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.card2.CardLoader;
import app.license.FetchChallengerScreenUseCase;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ui.fragment.ChallengerResIdProvider;

public abstract class ProvideListenerFactory implements Factory<FetchChallengerScreenUseCase> {
  public static FetchChallengerScreenUseCase provideListener(PaymentProviders instance,
      JsonLookup jsonLookup, ResourceProvider resourceProvider,
      ChallengerResIdProvider resIdProvider, CardLoader loadUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideChallengerResources(jsonLookup, resourceProvider, resIdProvider, loadUseCase));
  }
}
