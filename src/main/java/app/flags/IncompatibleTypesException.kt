package app.flags

import com.yandex.xplat.common.q1_2

/**
 * The message names both operand types so a failing condition can be traced.
 */
open class IncompatibleTypesException(private val type1: ValueType, private val type2: ValueType): q1_2("Incompatible types ${type1} and $type2")
