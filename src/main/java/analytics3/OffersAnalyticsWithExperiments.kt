package analytics3

import evgen.EvgenOffersAnalytics
import experiments.ExperimentConfig

/**
 * Takes the same inputs as DorsaRenAnalytics, including the nullable experiment supplier.
 */
internal class OffersAnalyticsWithExperiments(
    private val evgenOffersAnalytics: EvgenOffersAnalytics,
    private val getExperiments: () -> ExperimentConfig?,
    private val serviceName: String,
    private val tag: String?
) : EventSender
