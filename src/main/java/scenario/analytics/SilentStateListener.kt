package scenario.analytics

import app.selrelia.ScenarioContext

/**
 * Told the scenario's state when a screen opens, to log whether the purchase runs silently.
 */
interface SilentStateListener {
    fun logSilentState(scenarioContext: ScenarioContext)
}
