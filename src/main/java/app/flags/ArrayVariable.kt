/*
 * Flag variable of type Array that holds a list of strings.
 */
package app.flags

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonString
import com.yandex.xplat.common.JsonArray

open class ArrayVariable(private val items: List<String>) : FlagVariable(ValueType.Array) {
    /**
     * Each item becomes a JsonString in a new JsonArray, and the order is kept.
     */
    override fun toJsonValue(): JsonValue = JsonArray(items.map<String, JsonValue> { JsonString(it) }.toMutableList())
    fun getItems(): List<String> = this.items
}
