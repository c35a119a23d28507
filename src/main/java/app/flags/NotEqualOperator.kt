/*
 * Shared "!=" operator whose combiner getter builds a new NotEqualEvaluator on each read.
 */
package app.flags

open class NotEqualOperator private constructor() : Operator("!=") {
    override val combiner: Evaluator get() = NotEqualEvaluator()
    companion object {
        val instance = NotEqualOperator()
    }
}
