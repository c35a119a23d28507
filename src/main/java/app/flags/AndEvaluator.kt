/*
 * Evaluates logical AND of two Boolean variables and throws for any other types.
 */
package app.flags

open class AndEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = compareBooleans(variable1, variable2) { a, b -> a.getBoolean() && b.getBoolean() }
}
