package app.flags

import com.yandex.xplat.common.J_2
import com.yandex.xplat.common.r1_2

/**
 * Flags are held by name in one map, and the process-wide copy is reached through instance.
 */
open class FlagRegistry {
    private val flags: MutableMap<String, FlagValue> = mutableMapOf()

    /**
     * Each flag is stored wrapped in a FlagValue, and the original flag is returned so the call
     * can be chained.
     */
    open fun register(flag: Flag): Flag {
        r1_2.d(this.flags, flag.name, FlagValue.create(flag))
        return flag
    }

    open fun getFlags(): List<FlagValue> = J_2.k(r1_2.e(this.flags))

    open fun getFlag(name: String): FlagValue? = J_2.y(this.flags[name])

    companion object {
        val instance: FlagRegistry = FlagRegistry()
    }
}
