/*
 * Holds one value, denyUntilTS, a timestamp kept as a string.
 */
package payment

open class DenyPeriod(
    val denyUntilTS: String
)
