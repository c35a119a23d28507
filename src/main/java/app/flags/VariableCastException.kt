package app.flags

import com.yandex.xplat.common.q1_2

/**
 * The message is fixed at construction by calling describe() on the variable.
 */
open class VariableCastException(
    private val variable: FlagVariable,
    expectedType: ValueType
) : q1_2("Failed to cast variable: \"${variable.describe()}\" to type: \"$expectedType\"")
