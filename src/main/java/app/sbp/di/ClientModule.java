/*
 * Static Dagger provider that has SbpModule build a FetchSbpScreenUseCase from a JsonLookup, a
 * ResourceProvider and a CardLoader. A null from the module becomes a NullPointerException in
 * Preconditions.checkNotNull instead of reaching the injection site.
 */
package app.sbp.di;

import app.card2.CardLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.assets.JsonLookup;
import app.license.FetchSbpScreenUseCase;
import app.resources3.ResourceProvider;

public abstract class ClientModule implements Factory {

    public static FetchSbpScreenUseCase provideClient(SbpModule module, JsonLookup jsonLookup, ResourceProvider resourceProvider, CardLoader cardLoader) {
        return (FetchSbpScreenUseCase) Preconditions.checkNotNull(module.provideFetchSbpScreenUseCase(jsonLookup, resourceProvider, cardLoader));
    }
}
