/*
 * Turns a JSON config document into a ParsedConfig. extractConfigItems checks the shape and pulls
 * out the configurations array and the optional logs object. parseConfig then unwraps both into
 * plain Kotlin collections.
 */
package app.flags

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonKind
import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonConverter

object ConfigParser {

/**
 * Returns null when the document shape is rejected, and a missing logs object becomes an empty
 * map.
 */
fun parseConfig(item: JsonValue): ParsedConfig? {
    val configurationHolder = extractConfigItems(item)

    if (configurationHolder != null) {
        val rawConfigurations = configurationHolder.rawConfigurations
        @Suppress("UNCHECKED_CAST") val configurations = JsonConverter.unwrap(rawConfigurations) as List<Any>
        val settings = configurationHolder.settings
        @Suppress("UNCHECKED_CAST") val logs = settings?.let { JsonConverter.unwrap(it) as Map<String, Any> } ?: emptyMap()

        return ParsedConfig(configurations, logs)
    }

    return null
}

/**
 * Accepts only a top-level object whose configurations entry is an array and whose logs entry, if
 * present, is an object; anything else returns null.
 */
fun extractConfigItems(item: JsonValue): ConfigurationHolder? {
    if (item.kind == JsonKind.map) {
        val obj = item as JsonObject
        val configItem = obj.findValue("configurations")

        if (configItem != null) {
            if (configItem.kind == JsonKind.array) {
                val logs = obj.findValue("logs")

                if (logs == null || logs.kind == JsonKind.map) {
                    val configItemValue = configItem as JsonArray

                    val logsValue = logs as JsonObject?

                    return ConfigurationHolder(configItemValue, logsValue)
                }
            }
        }
    }

    return null
}
}
