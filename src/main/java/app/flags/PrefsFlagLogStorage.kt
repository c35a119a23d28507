package app.flags

import com.yandex.xplat.common.W0_2
import com.yandex.xplat.common.p_2
import com.yandex.xplat.common.r1_2
import com.yandex.xplat.common.s1_2

open class PrefsFlagLogStorage(private val prefs: W0_2) : ExposedFlagLogs {
    /**
     * Returns true only when at least one value was missing from its key's stored entry before
     * this call.
     */
    override fun storeExposedFlags(exposedFlagLogs: Map<String, String>): Boolean {
        var hasNew = false
        val editor = prefs.edit()
        // The callback receives the value before the key.
        r1_2.a(exposedFlagLogs) { value: String, key: String ->
            val set = s1_2<String>(prefs.a(key, s1_2()))
            if (!set.e(value)) {
                hasNew = true
                set.a(value)
                // Only keys that gained a value are rewritten; keys with no change are left alone.
                editor.a(key, set)
            }
            Unit
        }
        // All writes are applied together after every entry has been checked.
        editor.apply()
        return hasNew
    }

    override fun removeKnownFlags(knownFlagLogs: Map<String, s1_2<String>>) {
        val editor = prefs.edit()
        r1_2.a(getAllFlagLogs()) { properties: s1_2<String>, flagGroup: String ->

            val knownProperties = knownFlagLogs[flagGroup] ?: s1_2()
            val newProperties = p_2.a_6.c(properties, knownProperties)
            // A group left with nothing is removed rather than stored empty.
            if (newProperties.c() == 0) {
                editor.remove(flagGroup)
            } else if (newProperties.c() < properties.c()) {
                editor.a(flagGroup, newProperties)
            }
            Unit
        }
        editor.apply()
    }

    override fun getAllFlagLogs(): Map<String, s1_2<String>> {
        val flags = mutableMapOf<String, s1_2<String>>()
        r1_2.c(prefs.getAll()).forEach { key ->
            r1_2.d(flags, key, prefs.a(key, s1_2()))
        }
        return flags
    }
}
