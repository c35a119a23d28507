/*
 * Records exposed flag log values in key-value storage as one string set per flag group key.
 * storeExposedFlags adds values and reports whether any was new. removeKnownFlags reads every
 * stored set through getAllFlagLogs and drops the values the caller already knows. Each method
 * batches its writes in one editor and applies it once at the end.
 */
package app.flags

import com.yandex.xplat.common.KeyValueStorage
import com.yandex.xplat.common.SetWrapper
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.keys
import com.yandex.xplat.common.putAndReturn

open class PrefsFlagLogStorage(private val prefs: KeyValueStorage) : ExposedFlagLogs {
    override fun storeExposedFlags(exposedFlagLogs: Map<String, String>): Boolean {
        var hasNew = false
        val editor = prefs.edit()
        // The lambda gets the value before the key. For example, with {a} stored, value b writes
        // {a,b} and sets hasNew, while value a writes nothing.
        exposedFlagLogs.forEachEntry { value: String, key: String ->
            val set = SetWrapper<String>(prefs.getStringSet(key, SetWrapper()))
            if (!set.contains(value)) {
                hasNew = true
                set.add(value)
                editor.putStringSet(key, set)
            }
            Unit
        }
        editor.apply()
        return hasNew
    }

    override fun removeKnownFlags(knownFlagLogs: Map<String, SetWrapper<String>>) {
        val editor = prefs.edit()
        getAllFlagLogs().forEachEntry { properties: SetWrapper<String>, flagGroup: String ->

            val knownProperties = knownFlagLogs[flagGroup] ?: SetWrapper()
            // Example: with {a,b,c} stored and {b} known, the smaller set {a,c} is written. If all
            // three are known, the key is removed. A set with nothing known stays untouched.
            val newProperties = SetWrapper(properties.asIterable().filter { !knownProperties.contains(it) })
            if (newProperties.getSize() == 0) {
                editor.remove(flagGroup)
            } else if (newProperties.getSize() < properties.getSize()) {
                editor.putStringSet(flagGroup, newProperties)
            }
            Unit
        }
        editor.apply()
    }

    override fun getAllFlagLogs(): Map<String, SetWrapper<String>> {
        val flags = mutableMapOf<String, SetWrapper<String>>()
        // Every storage key is read as a string set, and a missing set defaults to empty.
        prefs.getAll().keys().forEach { key ->
            flags.putAndReturn(key, prefs.getStringSet(key, SetWrapper()))
        }
        return flags
    }
}
