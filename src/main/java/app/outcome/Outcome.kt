/*
 * Closed set of states: not started, in progress, or failed with an SdkException.
 */
package app.outcome

import app.error.SdkException

internal sealed interface Outcome {
    object Initial : Outcome
    object Loading : Outcome
    data class Error(val exception: SdkException) : Outcome
}
