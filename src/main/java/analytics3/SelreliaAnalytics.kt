package analytics3

import selrelia.ClockApi
import selrelia.DeviceParams
import selrelia.ExperimentsRepository
import selrelia.NetworkApi
import selrelia.OffersEventsAnalytics
import selrelia.OffersPaymentMethodsAnalytics
import selrelia.SettingsApi
import selrelia.SelreliaAnalyticsProvider

/**
 * Exposes one reporter per stage of the purchase flow through the SelreliaAnalyticsProvider
 * properties; the caller supplies each one.
 */
public class SelreliaAnalytics(
    private val serviceName: String?,
    override val selreliaEventsAnalytics: OffersEventsAnalytics,
    override val selreliaCheckoutAnalytics: DeviceParams,
    override val selreliaCardBindingAnalytics: OffersPaymentMethodsAnalytics,
    override val selreliaPaymentAnalytics: ExperimentsRepository,
    override val selreliaUpsaleAnalytics: NetworkApi,
    override val selreliaSuccessAnalytics: SettingsApi,
    override val selreliaErrorAnalytics: ClockApi,
) : SelreliaAnalyticsProvider
