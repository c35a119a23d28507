/*
 * Singleton operator for the "||" symbol whose combiner getter builds a new OrCombiner on every
 * access.
 */
package app.flags

open class OrOperation private constructor() : Operator("||") {

    override val combiner: Evaluator get() {
        return OrCombiner()
    }

    companion object {

        private val instance: OrOperation = OrOperation()

        fun getInstance(): OrOperation {
            return OrOperation.instance
        }
    }
}
