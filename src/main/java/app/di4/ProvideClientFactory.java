/*
 * Produces FetchSelectMethodUseCase by passing a PaymentRepository, JsonLookup, Gson,
 * ResourceProvider and EventReporter to PaymentProviders.provideFetchSelectMethodUseCase. Only the
 * static method exists, so callers build every input; a null result raises NullPointerException.
 */
package app.di4;

import app.assets.JsonLookup;
import app.license.FetchSelectMethodUseCase;
import repository.PaymentRepository;
import app.resources3.ResourceProvider;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import payment.EventReporter;

public abstract class ProvideClientFactory implements Factory<FetchSelectMethodUseCase> {
  public static FetchSelectMethodUseCase provideClient(PaymentProviders instance,
      PaymentRepository api, JsonLookup jsonLookup, Gson gson, ResourceProvider resourceProvider,
      EventReporter dispatchers) {
    return Preconditions.checkNotNullFromProvides(instance.provideFetchSelectMethodUseCase(api, jsonLookup, gson, resourceProvider, dispatchers));
  }
}
