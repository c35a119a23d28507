/*
 * Routes a purchase to a screen by its scenario mode: DEFAULT opens checkout and SILENT opens the
 * silent screen.
 */
package app.payment.handlers

import app.selrelia.ScenarioState
import selrelia.screens.Router

internal class PurchaseNavigator(
    private val router: Router
) : PurchaseRouter {
    override fun handlePurchase(purchase: ScenarioState) {
        when (purchase.mode) {
            ScenarioState.Mode.DEFAULT -> {
                router.showCheckout()
            }
            ScenarioState.Mode.SILENT -> {
                router.showSilent()
            }
        }
    }
}
