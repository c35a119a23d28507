package app.payment.handlers

import app.selrelia.ScenarioState

/** Opens the first purchase screen of a scenario state. */
internal interface PurchaseRouter {
    fun handlePurchase(purchase: ScenarioState)
}
