/*
 * Looks up a flag's raw text in a persisted string map, stored as JSON bytes, and parses it with
 * that flag's own rules.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.data.network.core.json
import com.yandex.passport.internal.util.storage.PersistableMap
import com.yandex.passport.internal.util.storage.PersistableMapDelegate
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class FeatureFlagResolver {
    private val featureFlagValuesDelegate =
        PersistableMapDelegate<String, String?>({ json.encodeToString(it).toByteArray() }, {
            json.decodeFromString(String(it))
        })
    private val featureFlagValues: PersistableMap<String, String?> by featureFlagValuesDelegate

    /**
     * Returns null, not the flag's default, when the key is absent or its stored value is null.
     */
    private fun readValue(flag: Flag<*>) = featureFlagValues[flag.key]?.let { flag.parse(it) }

    fun getValue(flag: Flag<*>) = readValue(flag)
}
