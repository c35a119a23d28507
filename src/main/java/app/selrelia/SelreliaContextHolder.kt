/*
 * Keeps the last scenario context set. setContext must run before getContext, which otherwise
 * throws IllegalStateException.
 */
package app.selrelia

internal class SelreliaContextHolder : ContextRepository {

    private var context: ScenarioContext? = null

    override fun setContext(newContext: ScenarioContext) {
        context = newContext
    }

    override fun getContext(): ScenarioContext {
        return checkNotNull(context) { "PlusSelreliaContext must be set before getting" }
    }
}
