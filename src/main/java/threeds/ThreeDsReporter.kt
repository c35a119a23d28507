package threeds

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import diagnostics.DiagnosticsTracker
import experiments.ExperimentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.TaggedLogger

/**
 * Reports one bank confirmation page (3DS) at a time: asked for ([reportChallenge]), shown
 * ([finish], with its load time), or dropped ([reset]). A page not shown within
 * [TIMEOUT_MILLIS] has that time reported as its load time.
 */
internal class ThreeDsReporter(
    private val scope: CoroutineScope,
    private val analytics: ExperimentsRepository,
    private val diagnostics: DiagnosticsTracker,
    private val logger: TaggedLogger,
) {
    private var pending: Pending? = null

    fun reportChallenge(offer: PlusPayDorsaRen.Offer, url: String) {
        reset()
        logger.debug(ThreeDsLogTags.THREE_DS, "3DS requested: $url")
        analytics.report3dsRequested(offer, url)
        diagnostics.reportInitialPage(url)
        val timeout = scope.launch {
            delay(TIMEOUT_MILLIS)
            diagnostics.reportLoadTime(url, TIMEOUT_MILLIS)
            pending = null
        }
        pending = Pending(offer, url, System.currentTimeMillis(), timeout)
    }

    fun finish() {
        val page = pending ?: return
        reset()
        diagnostics.reportLoadTime(page.url, System.currentTimeMillis() - page.startMillis)
        analytics.report3dsShown(page.offer, page.url)
    }

    fun reset() {
        pending?.timeout?.cancel()
        pending = null
    }

    private class Pending(val offer: PlusPayDorsaRen.Offer, val url: String, val startMillis: Long, val timeout: Job)

    private companion object {
        const val TIMEOUT_MILLIS = 30_000L
    }
}

/** Log area of the bank confirmation pages. */
internal enum class ThreeDsLogTags : app.tags.LogTags { THREE_DS }
