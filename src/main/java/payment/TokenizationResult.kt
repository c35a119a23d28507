/*
 * Decodes a tokenization response. tokenization_context must be a JSON map, while
 * integration_profile is optional and becomes a DiehardInstance when it is a map.
 */
package payment

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class TokenizationResult(
        val tokenizationContext: JsonObject,
        val integrationProfile: DiehardInstance?
) {
    companion object {
        fun parse(item: JsonValue) = decodeJson(item) { json ->
            val root = json.requireMap()
            // A profile that asMap does not return as a map ends up as null. A failed
            // DiehardInstance decode is rethrown by getOrThrow.
            TokenizationResult(
                    tokenizationContext = root.getValue("tokenization_context").requireMap(),
                    integrationProfile = root.findValue("integration_profile")?.asMap()?.let(DiehardInstance.Companion::parse)?.getOrThrow()
            )
        }
    }
}
