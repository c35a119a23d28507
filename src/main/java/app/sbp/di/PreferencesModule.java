/*
 * Static provider that gets SharedPreferences for a Context from
 * DefaultPreferencesModule.getDefaultPreferences and throws NullPointerException if that call
 * returns null.
 */
package app.sbp.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferencesModule implements Factory {

    public static SharedPreferences providePreferences(DefaultPreferencesModule module, Context context) {
        return Preconditions.checkNotNull(module.getDefaultPreferences(context));
    }
}
