package app.context

import app.selrelia.ScenarioContext

/** Reads and replaces the context of the running purchase scenario. */
interface ContextInteractor {
    fun setContext(newContext: ScenarioContext)

    fun getContext(): ScenarioContext
}
