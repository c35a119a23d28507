package app.outcome

import kotlinx.coroutines.flow.StateFlow

/**
 * A running job that shows its progress as an outcome (Loading until it has settled).
 */
internal interface OutcomeSource {
    val state: StateFlow<Outcome>
}
