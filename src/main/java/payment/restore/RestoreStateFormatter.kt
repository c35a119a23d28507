/*
 * Turns an outcome into a short log label; errors include their exception.
 */
package payment.restore

import app.outcome.Outcome

internal fun Outcome.describe(): String {
    return when (this) {
        is Outcome.Loading -> "Waiting"
        is Outcome.Initial -> "Success"
        is Outcome.Error -> "Error(exception=$exception)"
    }
}
