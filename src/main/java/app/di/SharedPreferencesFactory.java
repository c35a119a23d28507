/*
 * Obtains SharedPreferences from BindingFactory.getFlagsPreferences for the Context that
 * contextProvider supplies. get() casts the Context and delegates to the static
 * provideSharedPreferences, which returns the module's result through Preconditions.e;
 * PreferencesCacheFactory takes a SharedPreferences of this type as input.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory {
  private final BindingFactory module;

  private final Provider contextProvider;

  public SharedPreferencesFactory(BindingFactory module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(BindingFactory module,
      Provider contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(BindingFactory module, Context context) {
    return Preconditions.e(
        module.getFlagsPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, (Context) contextProvider.get());
  }
}
