/*
 * Fans each analytics event out to a fixed list of four reporters built once at construction. Two
 * MetricaReporter instances route events by type: one uses the provider's event, diagnostic, error
 * and statbox reporters, and the other uses externalMetricaReporters in all four roles.
 * PlusCoreModule receives the rtm reporter, the rtm analytics and the isRtmForClientEventsEnabled
 * supplier. DwhReporter is last.
 */
package analytics.reporting

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import analytics.dwh.DwhAnalyticsReporter
import analytics.metrica.ChallengeViewModel
import com.yandex.plus.core.analytics.ReporterProviders

class CompositeReporter(
    dwhAnalyticsReporter: DwhAnalyticsReporter,
    metricaReporterProviders: ReporterProviders,
    externalMetricaReporters: ChallengeViewModel,
    isRtmForClientEventsEnabled: () -> Boolean,
) : Reporter {

    /**
     * Events reach the reporters in this list order. isRtmForClientEventsEnabled is passed on as a
     * function, not read here.
     */
    private val reporters: List<Reporter> = listOf(
        MetricaReporter(
            eventReporter = metricaReporterProviders.eventReporter,
            diagnosticReporter = metricaReporterProviders.diagnosticReporter,
            errorReporter = metricaReporterProviders.errorReporter,
            statboxReporter = metricaReporterProviders.statboxReporter,
        ),
        MetricaReporter(
            eventReporter = externalMetricaReporters,
            diagnosticReporter = externalMetricaReporters,
            errorReporter = externalMetricaReporters,
            statboxReporter = externalMetricaReporters,
        ),
        PlusCoreModule(
            reporter = metricaReporterProviders.rtmReporter,
            analytics = metricaReporterProviders.rtmAnalytics,
            isRtmForClientEventsEnabled = isRtmForClientEventsEnabled,
        ),
        DwhReporter(dwhAnalyticsReporter),
    )

    override fun report(event: AnalyticsEvent) {
        // The reporters run one after another on the caller's thread. An exception thrown by one
        // reporter stops delivery to the reporters after it.
        reporters.forEach { it.report(event) }
    }
}
