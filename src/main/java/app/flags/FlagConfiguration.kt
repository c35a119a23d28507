/*
 * Holds one configuration's source, optional name, log entries and flag values keyed by flag name.
 */
package app.flags

import com.yandex.xplat.common.JsonValue

open class FlagConfiguration(
    val source: FlagSource,
    val name: String?,
    val logs: MutableMap<String,String>,
    val flags: MutableMap<String,JsonValue>,
)
