package app.flags

/**
 * Singleton: the private constructor forces callers through getInstance().
 */
open class OrOperation private constructor() : Operator("||") {

    override fun getCombiner(): Evaluator {
        return OrCombiner()
    }

    companion object {

        private val instance: OrOperation = OrOperation()

        fun getInstance(): OrOperation {
            return OrOperation.instance
        }
    }
}
