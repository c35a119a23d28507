/*
 * Looks up a string key in a map value and returns the entry as a string flag value.
 */
package app.flags


open class MapLookupEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        // The key must be the left operand and the map the right one. Swapped or other types
        // throw.
        if (variable1.type != ValueType.String_ || variable2.type != ValueType.Map) {
            throw IncompatibleTypesException(variable1.type, variable2.type)
        }
        // A missing key gives an empty string instead of an error.
        val value = variable2.getMap().get(variable1.getString()) as String?
        return if (value === null) {
            FlagVariable.factory.asStringVariable("")
        } else {
            FlagVariable.factory.asStringVariable(value)
        }
    }
}
