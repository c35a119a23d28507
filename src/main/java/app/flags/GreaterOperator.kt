/*
 * Singleton ">" operator; each combiner access builds a new GreaterEvaluator.
 */
package app.flags

open class GreaterOperator private constructor() : Operator(">") {
    override val combiner: Evaluator
        get() = GreaterEvaluator()

    companion object {
        val instance: GreaterOperator = GreaterOperator()
    }
}
