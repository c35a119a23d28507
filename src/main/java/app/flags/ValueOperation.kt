/*
 * Literal expression: evaluation ignores the variables and returns the stored text as a string
 * variable.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class ValueOperation(private val value: String) : Expression {

    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable {
        return Result2<FlagVariable>(FlagVariable.factory.asStringVariable(this.value), null).getOrThrow()
    }
}
