/*
 * Condition variable holding a Double, tagged ValueType.Double; its JSON form is DoubleItem.
 */
package app.flags

import com.yandex.xplat.common.DoubleItem
import com.yandex.xplat.common.JsonValue

open class DoubleVariable(val value: Double) : FlagVariable(ValueType.Double) {
    override fun toJsonValue(): JsonValue = DoubleItem(value)
}
