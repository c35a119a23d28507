/*
 * Produces FetchMiraLinUseCase by passing a PaymentRepository, JsonLookup and ResourceProvider to
 * PaymentProviders.provideRepositoryResources. ValidatorComponentImpl requests a new repository
 * and lookup for each call; a null result raises NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.license.FetchMiraLinUseCase;
import repository.PaymentRepository;
import app.resources3.ResourceProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideResolverFactory implements Factory<FetchMiraLinUseCase> {
  public static FetchMiraLinUseCase provideResolver(PaymentProviders instance,
      PaymentRepository gateway, JsonLookup jsonLookup, ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepositoryResources(gateway, jsonLookup, resourceProvider));
  }
}
