/*
 * Parses a condition string and evaluates it against the stored parameters as a Boolean.
 */
package app.flags

open class ConditionChecker(private val parameters: Map<String, FlagVariable>) {
    open fun check(condition: String): Boolean = ExpressionParser.parse(condition).evaluate(parameters).getBoolean()
}
