/*
 * Each screen, 3DS and page event of the silent payment screen becomes one debug line under a
 * single tag. The class keeps no state, so its methods need no order between them.
 */
package norlerel

import analytics.evgen.ScenarioTracker
import app.selrelia.ScenarioContext
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import diagnostics.DiagnosticsTracker
import experiments.ExperimentsRepository
import log.TaggedLogger

/**
 * The silent payment screen's analytics and 3DS diagnostics, written to the pay core's log
 * (the event trackers they would go to are not in the build).
 */
internal class NorleRelLogs(private val logger: TaggedLogger) : ScenarioTracker, ExperimentsRepository, DiagnosticsTracker {

    /**
     * The offer's position id is read from the scenario's state without a null check, so that
     * state must already hold an offer.
     */
    override fun onScreenShown(scenarioContext: ScenarioContext, shouldBeAvailable: Boolean) =
        log("silent screen shown: offer ${scenarioContext.state.offer.positionId}, silent invoice available $shouldBeAvailable")

    override fun report3dsRequested(offer: PlusPayDorsaRen.Offer, url: String) = log("3DS requested for ${offer.positionId}: $url")

    override fun report3dsShown(offer: PlusPayDorsaRen.Offer, url: String) = log("3DS shown for ${offer.positionId}: $url")

    override fun reportHttpStatus(pageUrl: String, httpStatus: Int) = log("3DS page $pageUrl: HTTP $httpStatus")

    /**
     * The code and description follow the url as given: code 7 with "timeout" gives "network error
     * 7 timeout".
     */
    override fun reportNetworkError(pageUrl: String, errorCode: Int, description: String) =
        log("3DS page $pageUrl: network error $errorCode $description")

    /**
     * The time is printed unchanged with an "ms" suffix; nothing here converts it.
     */
    override fun reportLoadTime(pageUrl: String, loadTime: Long) = log("3DS page $pageUrl: loaded in $loadTime ms")

    override fun reportInitialPage(pageUrl: String) = log("3DS initial page $pageUrl")

    override fun reportSslError(pageUrl: String, code: String, description: String) =
        log("3DS page $pageUrl: SSL error $code $description")

    /**
     * Every override ends here, so all lines share the debug level and the SILENT_PAYMENT tag.
     */
    private fun log(message: String) = logger.debug(NorleRelLogTags.SILENT_PAYMENT, message)

    private enum class NorleRelLogTags : app.tags.LogTags { SILENT_PAYMENT }
}
