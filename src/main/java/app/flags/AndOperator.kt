/*
 * Singleton "&&" operator whose combiner builds a fresh AndEvaluator on each access.
 */
package app.flags

open class AndOperator private constructor() : Operator("&&") {
    override val combiner: Evaluator
        get() = AndEvaluator()

    companion object {
        val instance: AndOperator = AndOperator()
    }
}
