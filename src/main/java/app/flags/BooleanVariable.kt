/*
 * Condition variable holding a Boolean, tagged ValueType.Boolean; its JSON form is JsonBoolean.
 */
package app.flags

import com.yandex.xplat.common.JsonBoolean
import com.yandex.xplat.common.JsonValue

open class BooleanVariable(val value: Boolean) : FlagVariable(ValueType.Boolean) {
    override fun toJsonValue(): JsonValue = JsonBoolean(value)
}
