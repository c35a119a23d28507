package crashreport

/** The client's build facts sent with each offer event; analytics2.EvgenAnalyticsHolder keeps one. */
class GlobalAnalyticsParams
