/*
 * Opens the card through the optional facade and reduces the result to one value. Success yields
 * the result's value. Cancellation and failure both yield null and differ only in the DEBUG
 * message logged. The message is written only when logger.i(DEBUG) is true.
 */
package plus.pay.checkout

import app.selrelia.ScenarioState
import app.trace.LogLevel
import com.yandex.plus.log.api.Logger
import facade.YbFacade
import facade.YbResult

class OpenYbCardInteractor(
    private val ybFacade: YbFacade?,
    private val logger: Logger,
) : OpenYbCardUseCase {

    override suspend fun openYbCard(scenario: ScenarioState): Any? {
        // A missing facade is a setup error, so this throws IllegalArgumentException instead of
        // returning null.
        if (ybFacade == null) throw IllegalArgumentException("PlusPayYbFacade must be passed to open yb card")

        return when (val result = ybFacade.open()) {
            is YbResult.YbSuccess -> result.value
            is YbResult.YbCancelled -> {
                if (logger.i(LogLevel.DEBUG)) {
                    logger.a(LogLevel.DEBUG, LOG_TAG, "User cancelled opening a card")
                }
                null
            }
            is YbResult.YbFailed -> {
                if (logger.i(LogLevel.DEBUG)) {
                    logger.a(LogLevel.DEBUG, LOG_TAG, "Opening a card failed with ${result.error}")
                }
                null
            }
        }
    }

    private companion object {
        const val LOG_TAG = "OpenYbCardInteractor"
    }
}
