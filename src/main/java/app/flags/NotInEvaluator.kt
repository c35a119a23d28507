/*
 * Runs InEvaluator on the same operands and flips its Boolean. Exceptions thrown by InEvaluator
 * pass through unchanged.
 */
package app.flags

open class NotInEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        val inResult = InEvaluator().evaluate(variable1, variable2)
        val result = FlagVariable.factory.asBooleanVariable(!inResult.getBoolean())
        return result
    }
}
