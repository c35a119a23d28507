/*
 * Computes less-or-equal as the negation of Greater, so a NaN operand yields false.
 */
package app.flags

open class LessOrEqualEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = FlagVariable.asBooleanVariable(!GreaterEvaluator().evaluate(variable1, variable2).getBoolean())
}
