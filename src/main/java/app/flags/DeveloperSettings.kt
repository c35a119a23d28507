package app.flags

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.W0_2
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonFormatter
import com.yandex.xplat.common.Log2
import com.yandex.xplat.common.StringTypeChecker
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.r1_2

internal open class DeveloperSettings constructor(
    private val prefs: W0_2,
    private val serializer: JsonCodec
) {
    private val flags: MutableMap<String, JsonValue> = mutableMapOf()

    /**
     * This is the backing map itself, so a later reload changes what earlier callers hold.
     */
    open fun getFlagsMap(): Map<String, JsonValue> = flags

    open fun reload() {
        // Clearing first makes entries removed from prefs disappear after reload.
        flags.clear()
        r1_2.a(loadFlags()) { value: JsonValue, flagName: String ->
            r1_2.d(flags, flagName, value)
        }
    }

    private fun loadFlags(): Map<String, JsonValue> {
        val result = mutableMapOf<String, JsonValue>()

        r1_2.a(prefs.all) { value: Any, flagName: String ->
            if (StringTypeChecker.isString(value)) {
                val jsonSource = value as String
                val parsed: Result2<JsonValue> = serializer.a(jsonSource)
                if (parsed.f()) {
                    val jsonValue = extractValue(parsed.d())
                    if (jsonValue != null) {
                        r1_2.d(result, flagName, jsonValue)
                    } else Log2.info("Couldn't deserialize value for flag \"${flagName}\":\n${JsonFormatter.format(parsed.d())}")
                } else Log2.info("Couldn't deserialize value for flag \"${flagName}\":\n${parsed.c().message}")
            }
        }

        return result
    }

    private fun extractValue(json: JsonValue?): JsonValue? {
        // Only a JsonObject yields a value, read from its "value" key. Any other JSON gives null.
        return if (json is JsonObject) json.i("value") else null
    }
}
