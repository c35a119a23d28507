/*
 * Base for operators, pairing the matched symbol with the Evaluator that combines operands.
 */
package app.flags

abstract class Operator protected constructor(private val _symbol: String) {
    abstract val combiner: Evaluator

    open val symbol: String
        get() = _symbol
}
