/*
 * Turns the project name, environment, inherited userId and tags into an RtmConfig and pushes it
 * to the reporter from the getReporter callback.
 */
package analytics

import app.info.Environment
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.RtmConfig

class RtmConfigUpdater(
    private val rtmProject: String,
    private val environment: Environment,
    private val getReporter: () -> IReporterYandex?
) : RtmConfigHolder("Metrica7RtmConfigUpdater") {

    override fun applyConfig() {
        // With no reporter available, nothing is applied.
        val config = getReporter() ?: return

        val rtmConfig = RtmConfig.newBuilder()
            .withProjectName(rtmProject)
            .withEnvironment(
                when (environment) {
                    // This when has no else branch, so a new Environment value must be mapped here
                    // before the code compiles.
                    Environment.TESTING -> RtmConfig.Environment.TESTING
                    Environment.PRODUCTION -> RtmConfig.Environment.PRODUCTION
                }
            )
            .withUserId(userId)
            .withSlot(tags)
            .build()
        config.updateRtmConfig(rtmConfig)
    }
}
