package app.flags

/**
 * Shared instance for "!="; its combiner negates the equality result.
 */
open class NotEqualOperator private constructor() : Operator("!=") {
    override fun getCombiner(): Evaluator = NotEqualEvaluator()
    companion object {
        val instance = NotEqualOperator()
    }
}
