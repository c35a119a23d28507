/*
 * Condition variable holding an Int, tagged ValueType.Int; its JSON form comes from
 * IntegerItem.fromInt.
 */
package app.flags

import com.yandex.xplat.common.IntegerItem
import com.yandex.xplat.common.JsonValue

open class IntVariable(val value: Int) : FlagVariable(ValueType.Int) {
    override fun toJsonValue(): JsonValue = IntegerItem.fromInt(value)
}
