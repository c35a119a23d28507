/*
 * Negates EqualEvaluator's result, so mismatched operand types still throw rather than counting as
 * unequal.
 */
package app.flags

open class NotEqualEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        val eq = EqualEvaluator().evaluate(variable1, variable2)
        return FlagVariable.factory.asBooleanVariable(!eq.getBoolean())
    }
}
