/*
 * Supplies the app's default SharedPreferences for a given Context through the platform
 * PreferenceManager.
 */
package app.sbp.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class DefaultPreferencesModule() {

    fun getDefaultPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
