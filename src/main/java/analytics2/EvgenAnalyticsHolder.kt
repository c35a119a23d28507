/*
 * Keeps a GlobalAnalyticsParams and a PaymentAnalytics in private properties, exposing neither.
 */
package analytics2

import crashreport.GlobalAnalyticsParams
import unnamed.PaymentAnalytics

internal class EvgenAnalyticsHolder(
    private val globalAnalyticsParams: GlobalAnalyticsParams,
    private val evgenAnalytics: PaymentAnalytics
)
