/*
 * Shared "<=" operator whose combiner getter builds a new LessOrEqualEvaluator on each read.
 */
package app.flags

open class LessOrEqualOperator private constructor() : Operator("<=") {
    override val combiner: Evaluator get() = LessOrEqualEvaluator()

    companion object {
        val instance = LessOrEqualOperator()
    }
}
