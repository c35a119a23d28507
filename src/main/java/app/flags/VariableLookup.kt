/*
 * Expression that resolves a name against the supplied variables map each time it is evaluated.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class VariableLookup(private val name: String) : Expression {

    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable {
        // A name absent from the map takes the failure branch, which wraps an
        // UnknownVariableException and passes it to getOrThrow.
        if (variables != null && variables.containsKey(this.name)) {
            val variable: FlagVariable = variables.get(this.name)!!
            return Result2<FlagVariable>(variable, null).getOrThrow()
        } else {
            return Result2<FlagVariable>(null, UnknownVariableException(this.name)).getOrThrow()
        }
    }
}
