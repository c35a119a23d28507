/*
 * Expression that never yields a value: evaluating it wraps an UnknownOperationException naming
 * the operation in a failed result and calls getOrThrow.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class UnknownOperation(private val operation: String) : Expression {

    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable {
        return Result2<FlagVariable>(null, UnknownOperationException(this.operation)).getOrThrow()
    }
}
