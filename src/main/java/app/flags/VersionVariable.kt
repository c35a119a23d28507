package app.flags

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.a1_2

open class VersionVariable(
    private val value: AppVersion
) : FlagVariable(ValueType.Version) {

    /**
     * Serialized as its raw string, so describe() shows the version text.
     */
    override fun toJsonValue(): T_2 {
        return a1_2(value.value)
    }

    val versionValue: AppVersion
        get() = value
}
