/*
 * Thrown when two operand types cannot be combined; the message names both types.
 */
package app.flags

import com.yandex.xplat.common.StorageException

open class IncompatibleTypesException(private val type1: ValueType, private val type2: ValueType): StorageException("Incompatible types ${type1} and $type2")
