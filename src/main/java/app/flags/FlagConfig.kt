/*
 * Pairs one flag's JSON value with its source configuration's name and logs.
 */
package app.flags

import com.yandex.xplat.common.JsonValue

internal open class FlagConfig(
    val flagsName: String?,
    val logs: Map<String, Any>,
    val value: JsonValue
)
