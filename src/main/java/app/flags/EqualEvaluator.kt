/*
 * Compares two flag values for equality and returns a Boolean flag value. Operands of different
 * types throw IncompatibleTypesException instead of yielding false.
 */
package app.flags

open class EqualEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        return if (variable1.type != variable2.type) {
            throw IncompatibleTypesException(variable1.type, variable2.type)
        } else if (variable1.type == ValueType.Boolean) {
            return FlagVariable.factory.asBooleanVariable(variable1.getBoolean() == variable2.getBoolean())
        } else if (variable1.type == ValueType.Double) {
            return FlagVariable.factory.asBooleanVariable(variable1.getDouble() == variable2.getDouble())
        } else if (variable1.type == ValueType.Int) {
            return FlagVariable.factory.asBooleanVariable(variable1.getInt() == variable2.getInt())
        } else if (variable1.type == ValueType.Version) {
            // Version values go through compareVersions in equality mode, and its result is the
            // branch's value.
            compareVersions(variable1, variable2, CompareMode.Eq)
        } else {
            // Any other type, such as String_, is compared by its getString value.
            return FlagVariable.factory.asBooleanVariable(variable1.getString() == variable2.getString())
        }
    }
}
