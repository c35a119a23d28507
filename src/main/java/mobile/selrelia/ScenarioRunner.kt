/*
 * Launches a payment scenario through ActivityResultFlow and suspends until its ScenarioResult
 * arrives, building a fresh ScenarioRequest for each run from the stored instance id, the logger
 * and the silent flag.
 */
package mobile.selrelia

import app.ui.util.ActivityResultFlow
import collections.await
import log.TaggedLogger
import selrelia.PaymentArguments
import selrelia.ScenarioRequest
import selrelia.ScenarioResult

class ScenarioRunner(
    private val instanceId: String,
    private val logger: TaggedLogger,
    private val startForResultHelper: ActivityResultFlow
) {
    suspend fun run(arguments: PaymentArguments, silent: Boolean): ScenarioResult {
        val request = ScenarioRequest(silent, instanceId, logger)
        return startForResultHelper.collectResults<PaymentArguments, ScenarioResult>(
            request,
            arguments
        )
            .await()
    }
}
