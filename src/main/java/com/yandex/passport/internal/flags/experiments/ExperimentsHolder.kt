package com.yandex.passport.internal.flags.experiments

import android.content.SharedPreferences

/**
 * The experiment values last received for this device, kept in [experimentsStorage] as strings by
 * flag key; a flag parses its own value.
 */
class ExperimentsHolder(private val experimentsStorage: SharedPreferences) {

    /** Null when no experiment sets [key]. */
    operator fun get(key: String): String? = experimentsStorage.getString(key, null)

    fun getExperimentKeys(): Set<String> = experimentsStorage.all.keys
}
