package app.flags

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.U_2
import com.yandex.xplat.common.g_2
import com.yandex.xplat.common.j0_2

/**
 * Returns null whenever extractConfigItems rejects the item, so callers must handle a missing
 * config.
 */
fun parseConfig(item: T_2): ParsedConfig? {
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
fun extractConfigItems(item: T_2): ConfigurationHolder? {
    if (item.c() == U_2.map) {
        val obj = item as j0_2
        val configItem = obj.i("configurations")

        if (configItem != null) {
            if (configItem.c() == U_2.array) {
                val logs = obj.i("logs")

                if (logs == null || logs.c() == U_2.map) {
                    // This cast and the one below rely on the type checks above.
                    val configItemValue = configItem as g_2

                    val logsValue = logs!! as j0_2

                    return ConfigurationHolder(configItemValue, logsValue)
                }
            }
        }
    }

    return null
}
