/*
 * Produces a CardBindingController by feeding a CardBinder, a CardBindingApi, a PaymentScreen and
 * SharedPreferences to BindingFactory.createBindingController. get() reads the four providers in
 * that order, casts each value and delegates to the static providePreferencesCache, which returns
 * the module's result through Preconditions.e.
 */
package app.di;

import android.content.SharedPreferences;
import app.payment8.PaymentScreen;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment.CardBindingApi;
import payment.binding.CardBinder;
import payment.binding.CardBindingController;

public final class PreferencesCacheFactory implements Factory {
  private final BindingFactory module;

  /**
   * Supplies the CardBinder passed as model.
   */
  private final Provider configProvider;

  /**
   * Supplies the CardBindingApi passed as bindingApiNew.
   */
  private final Provider clockProvider;

  /**
   * Supplies the PaymentScreen passed as config.
   */
  private final Provider keyProvider;

  /**
   * Supplies the SharedPreferences passed as preferencesService.
   */
  private final Provider preferencesProvider;

  public PreferencesCacheFactory(BindingFactory module, Provider configProvider,
      Provider clockProvider, Provider keyProvider, Provider preferencesProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.keyProvider = keyProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferencesCacheFactory create(BindingFactory module, Provider configProvider,
      Provider clockProvider, Provider keyProvider, Provider preferencesProvider) {
    return new PreferencesCacheFactory(module, configProvider, clockProvider, keyProvider, preferencesProvider);
  }

  public static CardBindingController providePreferencesCache(BindingFactory module,
      CardBinder model, CardBindingApi bindingApiNew, PaymentScreen config,
      SharedPreferences preferencesService) {
    return Preconditions.e(
        module.createBindingController(model, bindingApiNew, config, preferencesService));
  }

  @Override
  public CardBindingController get() {
    return providePreferencesCache(module, (CardBinder) configProvider.get(), (CardBindingApi) clockProvider.get(), (PaymentScreen) keyProvider.get(), (SharedPreferences) preferencesProvider.get());
  }
}
