/*
 * Derives a silent flag from the scenario mode (true only in SILENT mode) and passes it to the
 * diagnostic tracker as isProductBound.
 */
package scenario.analytics

import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import unnamed.WebViewErrorTracker

class SilentFlagReporter(
    private val evgenDiagnostic: WebViewErrorTracker,
): SilentStateListener {
    override fun logSilentState(scenarioContext: ScenarioContext) {
        scenarioContext.state.apply {
            val silent = mode == ScenarioState.Mode.SILENT
            evgenDiagnostic.reportNullPaymentMethodId(isProductBound = silent)
        }
    }
}
