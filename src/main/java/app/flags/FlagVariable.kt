package app.flags

import com.yandex.xplat.common.Q_2
import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.b0_2

abstract class FlagVariable protected constructor(val type: ValueType) {

    /**
     * The as* accessors return null on a type mismatch, while the get* accessors throw.
     */
    open fun asArrayVariable(): ArrayVariable? = if (type == ValueType.Array) this as ArrayVariable else null

    open fun asBooleanVariable(): BooleanVariable? = if (type == ValueType.Boolean) this as BooleanVariable else null

    open fun asDoubleVariable(): DoubleVariable? = if (type == ValueType.Double) this as DoubleVariable else null

    open fun asIntVariable(): IntVariable? = if (type == ValueType.Int) this as IntVariable else null

    open fun asMapVariable(): MapVariable? = if (type == ValueType.Map) this as MapVariable else null

    /**
     * String_ maps to StringOperation, not to a class named after the type.
     */
    open fun asStringVariable(): StringOperation? = if (type == ValueType.String_) this as StringOperation else null

    open fun asVersionVariable(): VersionVariable? = if (type == ValueType.Version) this as VersionVariable else null

    abstract fun toJsonValue(): T_2

    /**
     * The VariableCastException, including its describe() text, is built on every call before
     * Q_2.a runs, even when the type matches.
     */
    open fun getArray(): List<Any> = Q_2.a(
        asArrayVariable(),
        VariableCastException(
            this,
            ValueType.Array
        )
    ).items

    open fun getBoolean(): Boolean = Q_2.a(
        asBooleanVariable(),
        VariableCastException(
            this,
            ValueType.Boolean
        )
    ).value

    open fun getDouble(): Double = Q_2.a(
        asDoubleVariable(),
        VariableCastException(
            this,
            ValueType.Double
        )
    ).value

    open fun getInt(): Int = Q_2.a(
        asIntVariable(),
        VariableCastException(
            this,
            ValueType.Int
        )
    ).value

    open fun getMap(): Map<String, Any> = Q_2.a(
        asMapVariable(),
        VariableCastException(
            this,
            ValueType.Map
        )
    ).items

    open fun getString(): String = Q_2.a(
        asStringVariable(),
        VariableCastException(
            this,
            ValueType.String_
        )
    ).value

    open fun getVersion(): AppVersion = Q_2.a(
        asVersionVariable(),
        VariableCastException(
            this,
            ValueType.Version
        )
    ).versionValue

    /**
     * Renders the value through toJsonValue, and this text feeds cast error messages.
     */
    open fun describe(): String {
        return "<Variable type: ${type}, value: ${b0_2.a(toJsonValue())}>"
    }

    companion object VariableFactory {
        fun ofArray(value: List<Any>): FlagVariable {
            return ArrayVariable(value)
        }

        fun ofBoolean(value: Boolean): FlagVariable {
            return BooleanVariable(value)
        }

        fun ofDouble(value: Double): FlagVariable {
            return DoubleVariable(value)
        }

        fun ofInt(value: Int): FlagVariable {
            return IntVariable(value)
        }

        fun ofString(value: String): FlagVariable {
            return StringOperation(value)
        }

        fun ofVersion(value: AppVersion): FlagVariable {
            return VersionVariable(value)
        }
    }
}
