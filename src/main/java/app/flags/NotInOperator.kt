/*
 * Shared "not in" operator whose combiner getter builds a new NotInEvaluator on each read.
 */
package app.flags

open class NotInOperator private constructor() : Operator("not in") {
    override val combiner: Evaluator get() = NotInEvaluator()
    companion object {
        val instance = NotInOperator()
    }
}
