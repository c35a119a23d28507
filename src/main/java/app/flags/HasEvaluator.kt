/*
 * Membership test that searches an Array operand for the string or a Map operand for a string key.
 * Any other pair of types throws IncompatibleTypesException.
 */
package app.flags


open class HasEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = when {
        variable1.type == ValueType.Array && variable2.type == ValueType.String_ -> FlagVariable.asBooleanVariable(variable1.getArray().contains(variable2.getString()))
        variable1.type == ValueType.Map && variable2.type == ValueType.String_ -> FlagVariable.asBooleanVariable(variable1.getMap().containsKey(variable2.getString()))
        else -> throw IncompatibleTypesException(variable1.type, variable2.type)
    }
}
