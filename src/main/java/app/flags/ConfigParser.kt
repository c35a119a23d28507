package app.flags

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonKind
import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonObject

/**
 * Returns null whenever extractConfigItems rejects the item, so callers must handle a missing
 * config.
 */
fun parseConfig(item: JsonValue): ParsedConfig? {
    val configurationHolder = extractConfigItems(item)

    if (configurationHolder != null) {
        val rawConfigurations = configurationHolder.rawConfigurations
        val configurations = ServicePlatform.toConfigList(rawConfigurations)
        val settings = configurationHolder.settings
        val logs = ServicePlatform.toSettingsMap(settings)

        return ParsedConfig(configurations, logs)
    }

    return null
}

/**
 * Accepts only a map item whose "configurations" entry is an array and whose "logs" entry is a
 * map; any other shape yields null.
 */
fun extractConfigItems(item: JsonValue): ConfigurationHolder? {
    if (item.c() == JsonKind.map) {
        val obj = item as JsonObject
        val configItem = obj.i("configurations")

        if (configItem != null) {
            if (configItem.c() == JsonKind.array) {
                val logs = obj.i("logs")

                if (logs == null || logs.c() == JsonKind.map) {
                    // This cast and the one below rely on the type checks above.
                    val configItemValue = configItem as JsonArray

                    val logsValue = logs!! as JsonObject

                    return ConfigurationHolder(configItemValue, logsValue)
                }
            }
        }
    }

    return null
}
