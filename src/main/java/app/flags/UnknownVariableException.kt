package app.flags

import com.yandex.xplat.common.q1_2

/**
 * The message names the missing variable, e.g. "There is no variable lang".
 */
open class UnknownVariableException(private val name: String) : q1_2("There is no variable $name")
