/*
 * Passes reads and writes of the current ScenarioContext straight to the ContextRepository and
 * holds no state of its own, so getContext reflects the repository at call time.
 */
package app.context

import app.selrelia.ContextRepository
import app.selrelia.ScenarioContext

internal class ContextHolder(
    private val contextRepository: ContextRepository,
) : ContextInteractor {
    override fun setContext(newContext: ScenarioContext) {
        contextRepository.setContext(newContext)
    }

    override fun getContext(): ScenarioContext {
        return contextRepository.context
    }
}
