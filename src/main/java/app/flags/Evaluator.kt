package app.flags

/**
 * Combines the values of an operator's two operands into the result.
 */
interface Evaluator {
    fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable
}
