package app.flags

/**
 * A number written in a condition; the variables are not read.
 */
open class IntValue(private val value: Int) : Expression {
    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable = FlagVariable.asIntVariable(value)
}

open class DoubleValue(private val value: Double) : Expression {
    override fun evaluate(variables: Map<String, FlagVariable>): FlagVariable = FlagVariable.asDoubleVariable(value)
}
