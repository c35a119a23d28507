package app.flags

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.a1_2
import com.yandex.xplat.common.g_2

/**
 * toJsonValue wraps each string item separately and keeps the list order.
 */
open class ArrayVariable(private val items: List<String>) : FlagVariable(ValueType.Array) {
    override fun toJsonValue(): T_2 = g_2(items.map { a1_2(it) })
    fun getItems(): List<String> = this.items
}
