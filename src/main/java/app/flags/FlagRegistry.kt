/*
 * Registry of flags keyed by name, each wrapped as a type-erased FlagValue, with a shared
 * singleton instance.
 */
package app.flags

import com.yandex.xplat.common.putAndReturn

open class FlagRegistry {
    private val flags: MutableMap<String, FlagValue> = mutableMapOf()

    open fun register(flag: Flag<*>): Flag<*> {
        this.flags.putAndReturn(flag.name, FlagValue.create(flag))
        return flag
    }

    /**
     * Returns a copied list, so later registrations do not change it.
     */
    open fun getFlags(): List<FlagValue> = this.flags.values.toList()

    open fun getFlag(name: String): FlagValue? = this.flags[name]

    companion object {
        val instance: FlagRegistry = FlagRegistry()
    }
}
