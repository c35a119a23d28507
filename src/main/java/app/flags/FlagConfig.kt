package app.flags

import com.yandex.xplat.common.T_2

/**
 * flagsName is null for developer and default flags, and logs is empty for them.
 */
internal open class FlagConfig(
    val flagsName: String?,
    val logs: Map<String, Any>,
    val value: T_2
)
