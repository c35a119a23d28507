package app.flags

/**
 * A parsed condition, or a part of one, evaluated against the condition variables.
 */
interface Expression {
    fun evaluate(variables: Map<String, FlagVariable>): FlagVariable
}
