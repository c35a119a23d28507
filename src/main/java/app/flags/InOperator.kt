/*
 * Singleton "in" operator; each combiner access builds a new InEvaluator.
 */
package app.flags

open class InOperator private constructor() : Operator("in") {
    override val combiner: Evaluator
        get() = InEvaluator()

    companion object {
        val instance: InOperator = InOperator()
    }
}
