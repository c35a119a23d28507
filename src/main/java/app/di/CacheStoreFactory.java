/*
 * Supplies a CardBinder by taking a CardBindingManager from one provider and passing it to
 * BindingFactory.createBindingModel; the static provideCacheStore makes that call and passes the
 * result through Preconditions.e, while get() only fetches and casts the provider value.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.CardBindingManager;
import payment.binding.CardBinder;

public final class CacheStoreFactory implements Factory {
  private final BindingFactory module;

  private final Provider factoryProvider;

  public CacheStoreFactory(BindingFactory module, Provider factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static CacheStoreFactory create(BindingFactory module, Provider factoryProvider) {
    return new CacheStoreFactory(module, factoryProvider);
  }

  public static CardBinder provideCacheStore(BindingFactory module,
      CardBindingManager repository) {
    return Preconditions.e(
        module.createBindingModel(repository));
  }

  @Override
  public CardBinder get() {
    return provideCacheStore(module, (CardBindingManager) factoryProvider.get());
  }
}
