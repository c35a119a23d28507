/*
 * Shared "of" operator whose combiner getter builds a new MapLookupEvaluator on each read.
 */
package app.flags

open class MapLookupOperator private constructor() : Operator("of") {
    override val combiner: Evaluator get() = MapLookupEvaluator()

    companion object {
        val instance = MapLookupOperator()
    }
}
