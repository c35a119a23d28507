/*
 * Lazily creates one shared Settings instance using double-checked locking.
 */
package settings

import android.content.Context

internal object SettingsHolder {

    @Volatile
    private var cachedSettings: Settings? = null

    fun getSettings(context: Context): Settings {
        return cachedSettings ?: synchronized(this) {
            // The inner check prevents a second instance. Only the first caller's context is used.
            cachedSettings ?: PreferenceSettings(context).also { cachedSettings = it }
        }
    }
}
