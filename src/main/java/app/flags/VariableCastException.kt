/*
 * Exception for failed typed reads; its message embeds the variable's describe() text and the
 * expected type.
 */
package app.flags

import com.yandex.xplat.common.StorageException

open class VariableCastException(
    private val variable: FlagVariable,
    expectedType: ValueType
) : StorageException("Failed to cast variable: \"${variable.describe()}\" to type: \"$expectedType\"")
