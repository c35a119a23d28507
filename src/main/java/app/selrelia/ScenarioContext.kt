package app.selrelia

/**
 * The context of one running purchase scenario, kept by a ContextRepository: its current [state]
 * and the states it passed through ([items]).
 */
data class ScenarioContext(
    val state: ScenarioState,
    val items: List<ScenarioState> = emptyList(),
)
