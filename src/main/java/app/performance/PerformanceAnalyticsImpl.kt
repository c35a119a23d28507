/*
 * Creates one performance session per offer, logging the start at INFO level first. The benchmark
 * source, histogram provider, reporter and logger held here are handed to every session it
 * creates, so those sessions share these instances.
 */
package app.performance

import app.trace.LogLevel
import benchmark.BenchmarkSource
import benchmark.HistogramsProvider
import benchmark.report.BenchmarkReporter
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.api.model.PlusPayDorsaRen

class PerformanceAnalyticsImpl(
    private val benchmarkSource: BenchmarkSource,
    private val benchmarkTracker: HistogramsProvider,
    private val benchmarkReporter: BenchmarkReporter,
    private val logger: Logger
) : PerformanceAnalytics {

    override fun startSession(offer: PlusPayDorsaRen.Offer): PerformanceSession {
        val level = LogLevel.INFO
        // Checking first avoids building the message, which includes the offer's string form, when
        // INFO is filtered out.
        if (logger.isLoggable(level)) {
            logger.log(level, "PerformanceAnalyticsImpl", "Start performance session for offer = $offer")
        }
        return PerformanceSessionImpl(
            offer = offer,
            benchmarkSource = benchmarkSource,
            benchmarkTracker = benchmarkTracker,
            benchmarkReporter = benchmarkReporter,
            logger = logger
        )
    }

    companion object
}
