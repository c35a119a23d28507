package plus.pay.checkout

import app.selrelia.ScenarioState

/**
 * Opens the bank card issuing screen (the host's YbFacade) for the scenario's purchase; the
 * issued card's payment method when it succeeds, else null.
 */
interface OpenYbCardUseCase {
    suspend fun openYbCard(scenario: ScenarioState): Any?
}
