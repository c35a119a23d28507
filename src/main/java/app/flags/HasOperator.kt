/*
 * Singleton "has" operator; each combiner access builds a new HasEvaluator.
 */
package app.flags

open class HasOperator private constructor() : Operator("has") {
    override val combiner: Evaluator
        get() = HasEvaluator()

    companion object {
        val instance: HasOperator = HasOperator()
    }
}
