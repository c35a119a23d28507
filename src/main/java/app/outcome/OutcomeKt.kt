/*
 * Treats Initial and Error as settled, and treats only Loading as unsettled.
 */
package app.outcome

internal fun Outcome.isSettled(): Boolean {
    return when (this) {
        is Outcome.Initial,
        is Outcome.Error -> true

        is Outcome.Loading -> false
    }
}
