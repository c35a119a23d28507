package scenario

import androidx.lifecycle.ViewModel
import app.context.ContextInteractor
import app.payment.handlers.PurchaseRouter
import app.payment.handlers.ScenarioResultResolver
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import selrelia.PaymentArguments
import selrelia.ScenarioResult
import selrelia.screens.Router

/**
 * Runs one purchase scenario: [start] puts the offer into the scenario's context (silent when the
 * purchase asks so) and opens its first purchase screen; [buildResult] is what the scenario ends with.
 */
internal class ScenarioViewModel(
    private val arguments: PaymentArguments,
    private val contextInteractor: ContextInteractor,
    private val purchaseRouter: PurchaseRouter,
    private val resultResolver: ScenarioResultResolver,
    private val router: Router,
) : ViewModel() {

    fun start() {
        val mode = when (arguments.priority) {
            PaymentArguments.Priority.SILENT -> ScenarioState.Mode.SILENT
            PaymentArguments.Priority.DEFAULT -> ScenarioState.Mode.DEFAULT
        }
        val state = ScenarioState(arguments.offer, mode)
        contextInteractor.setContext(ScenarioContext(state, arguments.analyticsParams, arguments.extras, arguments.sessionId))
        purchaseRouter.handlePurchase(state)
    }

    /** Back on the scenario's first screen leaves it, as the screens' own close does. */
    fun onBackRequested() = router.close()

    fun buildResult(): ScenarioResult = resultResolver.resolve(contextInteractor.getContext())
}
