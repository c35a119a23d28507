/*
 * Builds ExperimentInfo from a JSON object: the flags array supplies the name/value pairs, and
 * exp_boxes defaults to an empty string.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonValue

class ExperimentInfo(val flags: List<NameValuePair>, val expBoxes: String) {
    companion object {
        fun parse(item: JsonValue): ExperimentInfo {
            val flags = mutableListOf<NameValuePair>()
            val rawFlags = (item as JsonObject).getArray("flags")
            val expBoxes = item.getStringOrDefault("exp_boxes", "")

            for (json in rawFlags) {
                // Entries that NameValuePair.parse maps to null are dropped, so flags can be
                // shorter than the array.
                val flag = NameValuePair.parse(json) ?: continue
                flags.add(flag)
            }

            return ExperimentInfo(flags, expBoxes)
        }
    }
}
