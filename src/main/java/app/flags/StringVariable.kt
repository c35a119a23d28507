/*
 * Flag variable of string type whose text becomes a JSON string when converted.
 */
package app.flags

import com.yandex.xplat.common.JsonString
import com.yandex.xplat.common.JsonValue

open class StringVariable(val value: String) : FlagVariable(ValueType.String_) {

    override fun toJsonValue(): JsonValue {
        return JsonString(value)
    }
}
