package app.flags

open class EqualEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        // Operands must share a type; mixed types throw instead of comparing false.
        return if (variable1.getType() != variable2.getType()) {
            throw IncompatibleTypesException(variable1.getType(), variable2.getType())
        } else if (variable1.getType() == ValueType.Boolean) {
            return FlagVariable.factory.asBooleanVariable(variable1.getBoolean() == variable2.getBoolean())
        } else if (variable1.getType() == ValueType.Double) {
            return FlagVariable.factory.asBooleanVariable(variable1.getDouble() == variable2.getDouble())
        } else if (variable1.getType() == ValueType.Int) {
            return FlagVariable.factory.asBooleanVariable(variable1.getInt() == variable2.getInt())
        } else if (variable1.getType() == ValueType.Version) {
            ComparisonUtils.compareNumeric(variable1, variable2, CompareMode.Eq)
        } else {
            return FlagVariable.factory.asBooleanVariable(variable1.getString() == variable2.getString())
        }
    }
}
