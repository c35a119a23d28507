package app.result

import app.selrelia.ScenarioContext

/**
 * Pays for the offer of the running scenario with the store its offer names. Suspends until the
 * payment is final; meanwhile a bank's confirmation page (3DS) is handed to
 * [onThreeDsChallengeRequired] and its end to [onThreeDsChallengePassed], possibly several times.
 */
internal interface PaymentFacade {
    suspend fun pay(
        scenarioContext: ScenarioContext,
        onThreeDsChallengeRequired: suspend (PlusSelreliaWebAction) -> Unit,
        onThreeDsChallengePassed: suspend () -> Unit,
    ): PaymentResult
}
