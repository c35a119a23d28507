/*
 * Singleton ">=" operator; each combiner access creates a new GreaterOrEqualEvaluator instance.
 */
package app.flags

open class GreaterOrEqualOperator private constructor() : Operator(">=") {
    override val combiner: Evaluator
        get() = GreaterOrEqualEvaluator()

    companion object {
        val instance: GreaterOrEqualOperator = GreaterOrEqualOperator()
    }
}
