/*
 * Wraps an AppVersion as a flag variable. Its JSON form is the bare version string, and
 * versionValue returns the AppVersion unchanged.
 */
package app.flags

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonString

open class VersionVariable(
    private val value: AppVersion
) : FlagVariable(ValueType.Version) {

    override fun toJsonValue(): JsonValue {
        return JsonString(value.value)
    }

    val versionValue: AppVersion
        get() = value
}
