package app.sbp.di

import android.content.Context
import android.content.SharedPreferences
import preference.DefaultPreferences

class DefaultPreferencesModule() {

    /**
     * Delegates on every call; this module keeps no instance of its own.
     */
    fun getDefaultPreferences(context: Context): SharedPreferences {
        return DefaultPreferences.getDefaultSharedPreferences(context)
    }
}
