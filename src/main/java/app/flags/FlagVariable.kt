/*
 * Defines the common base for typed flag values. Each subclass passes its ValueType tag, and the
 * as* methods compare that tag before casting, returning null on a mismatch. The get* accessors
 * build on them, unwrapping the value or throwing VariableCastException, whose message comes from
 * describe(). The companion creates the concrete variables from plain Kotlin values.
 */
package app.flags

import com.yandex.xplat.common.orThrow
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.JsonFormatter

abstract class FlagVariable protected constructor(val type: ValueType) {

    /**
     * The cast holds only if each subclass passes the tag matching its own class. A mismatched tag
     * would make it throw ClassCastException instead of returning null.
     */
    open fun asArrayVariable(): ArrayVariable? = if (type == ValueType.Array) this as ArrayVariable else null

    open fun asBooleanVariable(): BooleanVariable? = if (type == ValueType.Boolean) this as BooleanVariable else null

    open fun asDoubleVariable(): DoubleVariable? = if (type == ValueType.Double) this as DoubleVariable else null

    open fun asIntVariable(): IntVariable? = if (type == ValueType.Int) this as IntVariable else null

    open fun asMapVariable(): MapVariable? = if (type == ValueType.Map) this as MapVariable else null

    /**
     * String_ maps to StringVariable, not to a class named after the type.
     */
    open fun asStringVariable(): StringVariable? = if (type == ValueType.String_) this as StringVariable else null

    open fun asVersionVariable(): VersionVariable? = if (type == ValueType.Version) this as VersionVariable else null

    abstract fun toJsonValue(): JsonValue

    /**
     * The VariableCastException, including its describe() text, is built on every call before
     * orThrow runs, even when the type matches.
     */
    open fun getArray(): List<Any> = orThrow(
        asArrayVariable(),
        VariableCastException(
            this,
            ValueType.Array
        )
    ).getItems()

    /**
     * Each getter has the same shape: calling getBoolean on an Int variable throws, with a message
     * naming the Int variable and the expected type Boolean.
     */
    open fun getBoolean(): Boolean = orThrow(
        asBooleanVariable(),
        VariableCastException(
            this,
            ValueType.Boolean
        )
    ).value

    open fun getDouble(): Double = orThrow(
        asDoubleVariable(),
        VariableCastException(
            this,
            ValueType.Double
        )
    ).value

    open fun getInt(): Int = orThrow(
        asIntVariable(),
        VariableCastException(
            this,
            ValueType.Int
        )
    ).value

    open fun getMap(): Map<String, Any> = orThrow(
        asMapVariable(),
        VariableCastException(
            this,
            ValueType.Map
        )
    ).items

    open fun getString(): String = orThrow(
        asStringVariable(),
        VariableCastException(
            this,
            ValueType.String_
        )
    ).value

    open fun getVersion(): AppVersion = orThrow(
        asVersionVariable(),
        VariableCastException(
            this,
            ValueType.Version
        )
    ).versionValue

    open fun describe(): String {
        // The value comes from toJsonValue, so each subclass controls how it prints; a version
        // prints via its raw string.
        return "<Variable type: ${type}, value: ${JsonFormatter.format(toJsonValue())}>"
    }

    companion object VariableFactory {
        /** Callers reach the factory as FlagVariable.factory too. */
        val factory: VariableFactory get() = VariableFactory

        /**
         * No factory exists here for MapVariable, and arrays are built from String lists only.
         */
        fun asArrayVariable(value: List<String>): FlagVariable {
            return ArrayVariable(value)
        }

        fun asBooleanVariable(value: Boolean): FlagVariable {
            return BooleanVariable(value)
        }

        fun asDoubleVariable(value: Double): FlagVariable {
            return DoubleVariable(value)
        }

        fun asIntVariable(value: Int): FlagVariable {
            return IntVariable(value)
        }

        fun asStringVariable(value: String): FlagVariable {
            return StringVariable(value)
        }

        /**
         * VersionVariableProvider builds its variables through this method.
         */
        fun ofVersion(value: AppVersion): FlagVariable {
            return VersionVariable(value)
        }
    }
}
