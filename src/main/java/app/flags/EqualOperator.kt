/*
 * Shared "==" operator whose combiner getter builds a new EqualEvaluator on each read.
 */
package app.flags

open class EqualOperator private constructor() : Operator("==") {
    override val combiner: Evaluator get() = EqualEvaluator()

    companion object {
        val instance = EqualOperator()
    }
}
