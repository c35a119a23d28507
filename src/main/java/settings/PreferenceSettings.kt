/*
 * Reads the metrica logs flag from a private preferences file and caches it in memory after the
 * first read.
 */
package settings

import android.content.Context
import android.content.SharedPreferences

internal class PreferenceSettings(context: Context) : Settings {

    companion object {
        private const val LOGS_ENABLED = "com.yandex.plus.metrica_logs_enabled"
    }

    private val preferences: SharedPreferences = context.getSharedPreferences("metrica_settings", Context.MODE_PRIVATE)

    @Volatile
    private var logsEnabled: Boolean? = null

    override fun isLogsEnabled(): Boolean {
        // Once cached, later changes to the stored flag are not seen. Concurrent first calls may
        // each read preferences.
        logsEnabled?.let { return it }

        val value = preferences.getBoolean(LOGS_ENABLED, false)
        logsEnabled = value
        return value
    }
}
