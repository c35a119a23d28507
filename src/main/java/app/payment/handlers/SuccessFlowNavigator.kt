package app.payment.handlers

import payment.success.FlowListener
import payment.success.ScreenType
import selrelia.PaymentArguments
import selrelia.screens.Router

/**
 * Runs a finished payment's success flow (the purchase is already the scenario's state): the
 * success screen, or closing the scenario with the success result when the purchase skips it.
 */
internal class SuccessFlowNavigator(
    private val arguments: PaymentArguments,
    private val router: Router,
) : FlowListener {

    override fun onScreenSelected(screenType: ScreenType) {
        when (screenType) {
            ScreenType.UPSALE -> router.showUpsale()
            ScreenType.FAMILY_INVITATION -> router.showFamily()
            ScreenType.CONTACTS -> router.showContacts()
            ScreenType.SUCCESS -> router.showSuccess()
        }
    }

    override fun onDismiss() {
        if (PaymentArguments.ResultOption.SUCCESS in arguments.options) router.close() else onScreenSelected(ScreenType.SUCCESS)
    }
}
