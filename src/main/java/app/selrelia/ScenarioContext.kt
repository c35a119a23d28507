package app.selrelia

import analytics.AnalyticsParams
import java.util.UUID

/**
 * The context of one running purchase scenario, kept by a ContextRepository: its current [state],
 * the purchase's [analyticsParams], the caller's payload for the service ([options]), the purchase
 * session's id ([transaction]) and the states it passed through ([items]).
 */
data class ScenarioContext(
    val state: ScenarioState,
    val analyticsParams: AnalyticsParams,
    val options: Map<String, String>,
    val transaction: UUID,
    val items: List<ScenarioState> = emptyList(),
) {
    /** The result screens' names for the purchase session's id. */
    fun scenarioId() = transaction

    fun getSessionId() = transaction
}
