package app.flags

import com.yandex.xplat.common.q1_2

/**
 * The message quotes describe() of the offending variable.
 */
open class IncorrectFormatException(private val variable: FlagVariable): q1_2("Incorrect format for Variable: \"${variable.describe()}\"")
