/*
 * Evaluates both sub-expressions against one variables map, left before right, then hands both
 * results to the evaluator.
 */
package app.flags

open class BinaryExpression(private val expr1: Expression, private val expr2: Expression, private val op: Evaluator) : Expression {
    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable {
        val x = expr1.evaluate(variables)
        val y = expr2.evaluate(variables)
        return op.evaluate(x, y)
    }
}
