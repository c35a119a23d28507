/*
 * Pairs a JSON array of raw flag configurations with optional JSON settings.
 */
package app.flags

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonObject

open class ConfigurationHolder(
    val rawConfigurations: JsonArray,
    val settings: JsonObject?,
)
