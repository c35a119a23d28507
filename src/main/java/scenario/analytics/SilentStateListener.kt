package scenario.analytics

import app.selrelia.ScenarioContext

/**
 * Told of the scenario when a screen has no payment method to show and the purchase goes on
 * silently (or not) without it; SilentFlagReporter reports it.
 */
interface SilentStateListener {
    fun logSilentState(scenarioContext: ScenarioContext)
}
