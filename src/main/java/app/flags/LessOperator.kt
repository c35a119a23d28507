/*
 * Singleton "<" operator; each combiner access builds a new LessEvaluator.
 */
package app.flags

open class LessOperator private constructor() : Operator("<") {
    override val combiner: Evaluator
        get() = LessEvaluator()

    companion object {
        val instance: LessOperator = LessOperator()
    }
}
