package app.flags

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.W0_2
import com.yandex.xplat.common.Z_2
import com.yandex.xplat.common.b0_2
import com.yandex.xplat.common.g0_2
import com.yandex.xplat.common.g1_2
import com.yandex.xplat.common.j0_2
import com.yandex.xplat.common.r1_2

internal open class DeveloperSettings constructor(
    private val prefs: W0_2,
    private val serializer: Z_2
) {
    private val flags: MutableMap<String, T_2> = mutableMapOf()

    /**
     * This is the backing map itself, so a later reload changes what earlier callers hold.
     */
    open fun getFlagsMap(): Map<String, T_2> = flags

    open fun reload() {
        // Clearing first makes entries removed from prefs disappear after reload.
        flags.clear()
        r1_2.a(loadFlags()) { value: T_2, flagName: String ->
            r1_2.d(flags, flagName, value)
        }
    }

    private fun loadFlags(): Map<String, T_2> {
        val result = mutableMapOf<String, T_2>()

        r1_2.a(prefs.all) { value: Any, flagName: String ->
            if (g1_2.a.a(value)) {
                val jsonSource = value as String
                val parsed: N0_2<T_2> = serializer.a(jsonSource)
                if (parsed.f()) {
                    val jsonValue = extractValue(parsed.d())
                    if (jsonValue != null) {
                        r1_2.d(result, flagName, jsonValue)
                    } else g0_2.a.a("Couldn't deserialize value for flag \"${flagName}\":\n${b0_2.a(parsed.d())}")
                } else g0_2.a.a("Couldn't deserialize value for flag \"${flagName}\":\n${parsed.c().message}")
            }
        }

        return result
    }

    private fun extractValue(json: T_2?): T_2? {
        // Only a j0_2 yields a value, read from its "value" key. Any other JSON gives null.
        return if (json is j0_2) json.i("value") else null
    }
}
