package analytics

import app.selrelia.ScenarioContext
import app.tags.LogTags
import log.TaggedLogger

/** The success screen's events, written to the pay core's log (the event tracker they would go to is not in the build). */
class SuccessScreenAnalytics(private val logger: TaggedLogger) {
    fun onScreenOpened(flowContext: ScenarioContext) = log("opened", flowContext)

    fun onScreenClosed(flowContext: ScenarioContext) = log("closed", flowContext)

    fun onActionClicked(flowContext: ScenarioContext, actionName: String) = log("action '$actionName'", flowContext)

    private fun log(event: String, flowContext: ScenarioContext) =
        logger.debug(SuccessLogTags.SUCCESS, "success screen $event: offer ${flowContext.state.offer.positionId}, session ${flowContext.transaction}")

    private enum class SuccessLogTags : LogTags { SUCCESS }
}
