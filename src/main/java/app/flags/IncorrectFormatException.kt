/*
 * Thrown for a value that cannot be parsed; the message embeds the variable's description in
 * quotes.
 */
package app.flags

import com.yandex.xplat.common.StorageException

open class IncorrectFormatException(private val variable: FlagVariable): StorageException("Incorrect format for Variable: \"${variable.describe()}\"")
