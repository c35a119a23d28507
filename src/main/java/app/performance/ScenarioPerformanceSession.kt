package app.performance

import android.os.SystemClock
import log.TaggedLogger

/**
 * Times one purchase scenario from its start, less the time it waits paused: logged when its
 * payment completes and when the scenario ends.
 */
internal class ScenarioPerformanceSession(private val logger: TaggedLogger) : PerformanceSession {
    private var activeMillis = 0L
    private var runningSince: Long? = SystemClock.elapsedRealtime()

    private fun elapsed() = activeMillis + (runningSince?.let { SystemClock.elapsedRealtime() - it } ?: 0L)

    override fun pause() {
        activeMillis = elapsed()
        runningSince = null
    }

    override fun resume() {
        if (runningSince == null) runningSince = SystemClock.elapsedRealtime()
    }

    override fun complete() = logger.info(PerformanceLogTags.PERFORMANCE, "Payment completed in ${elapsed()} ms")

    override fun stop() {
        logger.info(PerformanceLogTags.PERFORMANCE, "Scenario ended in ${elapsed()} ms")
        pause()
    }

    private enum class PerformanceLogTags : app.tags.LogTags { PERFORMANCE }
}
