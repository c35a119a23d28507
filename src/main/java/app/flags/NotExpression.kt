/*
 * Negates the Boolean result of a sub-expression. Any other result type is wrapped with an
 * IncompatibleTypesException, expecting Boolean, in a Result2, which is passed to getOrThrow.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class NotExpression(private val expr: Expression) : Expression {
    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable {
        val result = expr.evaluate(variables)
        return when {
            result.type == ValueType.Boolean -> Result2<FlagVariable>(FlagVariable.factory.asBooleanVariable(!result.getBoolean()), null)
            else -> Result2<FlagVariable>(null, IncompatibleTypesException(result.type, ValueType.Boolean))
        }.getOrThrow()
    }
}
