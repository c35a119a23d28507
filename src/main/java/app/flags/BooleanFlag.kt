package app.flags

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.U_2
import com.yandex.xplat.common.k_2

open class BooleanFlag(name: String, defaultValue: Boolean) : Flag(name, defaultValue) {
    /**
     * A value that is not a Boolean fails this cast and throws.
     */
    override fun toJson(value: Any?): T_2 = this.toJson(value as Boolean)
    open fun toJson(value: Boolean): T_2 = k_2(value)

    /**
     * Any JSON node of a kind other than U_2.d yields null rather than throwing.
     */
    override fun fromJson(json: T_2): Boolean? = when {
        json.c() == U_2.d -> (json as k_2).h()
        else -> null
    }
}
