/*
 * Returns true only when the first operand compares Greater than the second.
 */
package app.flags

open class GreaterEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = compareWith(variable1, variable2, CompareMode.Greater)
}
