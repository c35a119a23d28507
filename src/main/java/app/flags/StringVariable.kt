package app.flags

import com.yandex.xplat.common.JsonString
import com.yandex.xplat.common.JsonValue

/**
 * Tagged String_ and serialized back as a plain JSON string.
 */
open class StringVariable(val value: String) : FlagVariable(VariableType.String_) {

    override fun toJson(): JsonValue {
        return JsonString(value)
    }
}
