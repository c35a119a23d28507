/*
 * Evaluates "x in collection" by calling HasEvaluator with the operands swapped.
 */
package app.flags

open class InEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = HasEvaluator().evaluate(variable2, variable1)
}
