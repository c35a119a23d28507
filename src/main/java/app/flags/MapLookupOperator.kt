package app.flags

/**
 * Written as "key of map", with a string key on the left and a map on the right.
 */
open class MapLookupOperator private constructor() : Operator("of") {
    override fun getCombiner(): Evaluator = MapLookupEvaluator()

    companion object {
        val instance = MapLookupOperator()
    }
}
