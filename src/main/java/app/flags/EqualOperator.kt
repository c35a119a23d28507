package app.flags

/**
 * Shared instance; each getCombiner call creates a new EqualEvaluator.
 */
open class EqualOperator private constructor() : Operator("==") {
    override fun getCombiner(): Evaluator = EqualEvaluator()

    companion object {
        val instance = EqualOperator()
    }
}
