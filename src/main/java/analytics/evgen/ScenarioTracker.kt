package analytics.evgen

import app.selrelia.ScenarioContext

/** Analytics of the purchase scenario's screens. */
internal interface ScenarioTracker {
    /** The silent payment screen was shown; [shouldBeAvailable] tells whether the offer can be paid silently. */
    fun onScreenShown(scenarioContext: ScenarioContext, shouldBeAvailable: Boolean)
}
