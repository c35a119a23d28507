package app.payment.handlers

import app.selrelia.ScenarioContext
import selrelia.ScenarioResult

/** The result a purchase scenario ends with, from its context. */
internal interface ScenarioResultResolver {
    fun resolve(scenarioContext: ScenarioContext): ScenarioResult
}
