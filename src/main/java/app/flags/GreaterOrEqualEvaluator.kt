/*
 * Computes greater-or-equal as the negation of Less, so a NaN operand yields true.
 */
package app.flags

open class GreaterOrEqualEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = FlagVariable.asBooleanVariable(!LessEvaluator().evaluate(variable1, variable2).getBoolean())
}
