/*
 * Keeps an in-memory map of flag overrides read from a key-value store. Each stored entry is a
 * JSON string, and the "value" field of its object becomes the flag value. reload() rebuilds the
 * map from scratch through loadFlags. getFlagsMap() exposes that same map, so callers see nothing
 * until reload() has run.
 */
package app.flags

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.KeyValueStorage
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonFormatter
import com.yandex.xplat.common.Log2
import com.yandex.xplat.common.StringTypeChecker
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.putAndReturn

internal open class DeveloperSettings constructor(
    private val prefs: KeyValueStorage,
    private val serializer: JsonCodec
) {
    private val flags: MutableMap<String, JsonValue> = mutableMapOf()

    /**
     * Returns the live backing map, not a copy, so a later reload() changes what earlier callers
     * hold.
     */
    open fun getFlagsMap(): Map<String, JsonValue> = flags

    open fun reload() {
        // Clearing first drops flags whose entries left storage since the last load.
        flags.clear()
        loadFlags().forEachEntry { value: JsonValue, flagName: String ->
            flags.putAndReturn(flagName, value)
        }
    }

    private fun loadFlags(): Map<String, JsonValue> {
        val result = mutableMapOf<String, JsonValue>()

        // Non-String entries are skipped without a log line. For example, a stored string
        // {"value": 3} gives the flag 3, while "[3]" parses but is logged and skipped.
        prefs.getAll().forEachEntry { value: Any, flagName: String ->
            if (StringTypeChecker.isString(value)) {
                val jsonSource = value as String
                val parsed: Result2<JsonValue> = serializer.deserialize(jsonSource)
                if (parsed.isSuccess) {
                    val jsonValue = extractValue(parsed.value)
                    if (jsonValue != null) {
                        result.putAndReturn(flagName, jsonValue)
                    } else Log2.info("Couldn't deserialize value for flag \"${flagName}\":\n${JsonFormatter.format(parsed.value)}")
                } else Log2.info("Couldn't deserialize value for flag \"${flagName}\":\n${parsed.error.message}")
            }
        }

        return result
    }

    private fun extractValue(json: JsonValue?): JsonValue? {
        // Only a JsonObject yields a value, read from its "value" key. Any other JSON gives null.
        return if (json is JsonObject) json.findValue("value") else null
    }
}
