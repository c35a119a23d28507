package errorflow

import selrelia.PaymentArguments
import selrelia.screens.Router

/**
 * Runs a failed payment's error flow (its failure is already the scenario's purchase state): the
 * counter offers when they are on ([isCounterOfferEnabled], read at each start), else the error
 * screen; or closing the scenario with the error result when the purchase skips that screen.
 */
internal class StartErrorFlowInteractor(
    private val arguments: PaymentArguments,
    private val router: Router,
    private val isCounterOfferEnabled: () -> Boolean,
) {
    fun start() = when {
        PaymentArguments.ResultOption.ERROR in arguments.options -> router.close()
        isCounterOfferEnabled() -> router.showCounterOffer()
        else -> router.showError()
    }
}
