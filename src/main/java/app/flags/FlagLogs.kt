/*
 * Helpers that collect log maps per flag name from configurations, keep those for registered
 * flags, merge them into key-to-value-set maps and serialize each set as a JSON array string. The
 * return type of each function matches the input of the next, so they chain as buildFlagValues,
 * filterByRegisteredFlags, mergeFlagLogs, then serializeFlagLogs.
 */
package app.flags

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.putAndReturn
import com.yandex.xplat.common.SetWrapper

fun filterByRegisteredFlags(logsByFlagNames: MutableMap<String,MutableMap<String,String>>, registeredFlags: SetWrapper<String>): MutableList<MutableMap<String,String>> {
    val result: MutableList<MutableMap<String,String>> = ArrayList()
    // The forEachEntry callback receives the value first and the key second, here the logs and
    // then the flag name.
    logsByFlagNames.forEachEntry(
        { flagLogs: MutableMap<String,String>, flagName: String ->
            if (registeredFlags.contains(flagName)) {
                result.add(flagLogs)
            }}
    )
    return result
}

fun buildFlagValues(configurations: MutableList<FlagConfiguration>): MutableMap<String,MutableMap<String,String>> {
    val flagLogs: MutableMap<String,MutableMap<String,String>> = LinkedHashMap()
    // When several configurations contain the same flag, the later configuration's logs replace
    // the earlier one's: flag "a" in configurations 1 and 2 ends up with configuration 2's logs.
    for (configuration in configurations) {
        configuration.flags.forEachEntry(
            { _: JsonValue, flagName: String -> flagLogs.putAndReturn(flagName, configuration.logs) }
        )
    }
    return flagLogs
}

fun mergeFlagLogs(flagLogsArray: MutableList<MutableMap<String,String>>): MutableMap<String,SetWrapper<String>> {
    val result: MutableMap<String,SetWrapper<String>> = LinkedHashMap()
    for (flagLogs in flagLogsArray) {
        flagLogs.forEachEntry(
            { value: String, key: String ->
                var set: SetWrapper<String>? = result.get(key)
                // A key seen for the first time starts a new set, and putting an existing set back
                // changes nothing. Equal entries collapse, so two maps that both hold "exp" to "1"
                // give "exp" to {"1"}.
                if (set == null) {
                    set = SetWrapper<String>()
                }
                set.add(value)
                result.putAndReturn(key, set)}
        )
    }
    return result
}

fun serializeFlagLogs(serializer: JsonCodec, mergedFlagLogs: MutableMap<String,SetWrapper<String>>): MutableMap<String,String> {
    val result: MutableMap<String,String> = LinkedHashMap()
    mergedFlagLogs.forEachEntry(
        { values: SetWrapper<String>, key: String ->
            val keys: JsonArray = JsonArray()
            values.forEach({ value: String ->
                keys.addString(value)
            })
            val n0 = serializer.serialize(keys)
            // A key whose array fails to serialize is left out of the result, and no error is
            // raised.
            if (n0.isSuccess) {
                result.putAndReturn(key, n0.value)
            }
        }
    )
    return result
}
