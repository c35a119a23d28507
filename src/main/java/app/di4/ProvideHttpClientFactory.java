/*
 * Supplies JsonLookup by passing an Android Context to PaymentProviders.provideAssetReader. get()
 * reads the Context provider and calls the module each time. The component implementations instead
 * call provideHttpClient directly with the Context from AppDependencies.getContext.
 */
package app.di4;

import android.content.Context;

import app.assets.JsonLookup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideHttpClientFactory implements Factory<JsonLookup> {
  private final PaymentProviders module;

  private final Provider<Context> contextProvider;

  public ProvideHttpClientFactory(PaymentProviders module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JsonLookup get() {
    return provideHttpClient(module, contextProvider.get());
  }

  public static ProvideHttpClientFactory create(PaymentProviders module,
      Provider<Context> contextProvider) {
    return new ProvideHttpClientFactory(module, contextProvider);
  }

  public static JsonLookup provideHttpClient(PaymentProviders instance, Context context) {
    // A null from provideAssetReader raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetReader(context));
  }
}
