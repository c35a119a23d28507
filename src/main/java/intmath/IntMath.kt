package intmath

/**
 * Small integer helpers for layout arithmetic.
 */
object IntMath {

    /** [value], raised to [minimum] if below it (e.g. a divisor kept at least 1). */
    fun atLeast(value: Int, minimum: Int): Int = if (value < minimum) minimum else value
}
