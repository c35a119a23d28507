/*
 * Obtains a Gson from PaymentProviders.provideGson, rejecting a null result with
 * NullPointerException.
 */
package app.di4;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGsonFactory implements Factory<Gson> {
  public static Gson provideGson(PaymentProviders instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
