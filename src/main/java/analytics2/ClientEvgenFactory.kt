/*
 * Builds a PaymentAnalytics object that is wired into the app's Reporter. It combines a
 * platform-params provider fixed from the AppTypeResolver value, an event tracker that forwards
 * each event as a CLIENT-sourced AnalyticsEvent, and the injected global params provider, which is
 * passed through unchanged. Each call to createEvgenAnalytics creates a new provider and a new
 * tracker.
 */
package analytics2

import app.device.AppTypeResolver
import reporting.AnalyticsEvent
import reporting.Reporter
import unnamed.EventTracker2
import unnamed.GlobalParamsProvider
import unnamed.PaymentAnalytics
import unnamed.Platform
import unnamed.PlatformParams2
import unnamed.PlatformParamsProvider2

class ClientEvgenFactory(
    private val platform: AppTypeResolver,
    private val globalParamsProvider: GlobalParamsProvider,
    private val reporter: Reporter
) {
    fun createEvgenAnalytics(): PaymentAnalytics {
        val platformParamsProvider: PlatformParamsProvider2 = object : PlatformParamsProvider2 {
            // Computed once when the provider is created
            private val params = PlatformParams2(when (platform) {
                // The when is used as an expression, so it must be exhaustive. Adding a value to
                // AppTypeResolver needs a matching branch here.
                AppTypeResolver.ANDROID -> Platform.Android
                AppTypeResolver.ANDROID_TV -> Platform.AndroidTv
            })

            override fun getPlatformParams(): PlatformParams2 {
                return params
            }
        }

        val eventTracker = object : EventTracker2 {
            override fun trackEvent(event: String, parameters: Map<String, Any>) {
                // The event name becomes the key and the parameters map is passed as given. Only
                // the CLIENT source separates these events from the ones DiagnosticEvgenFactory
                // reports.
                reporter.report(
                    event = AnalyticsEvent(
                        source = AnalyticsEvent.Source.CLIENT,
                        key = event,
                        parameters = parameters
                    )
                )
            }
        }

        return PaymentAnalytics(
            eventTracker = eventTracker,
            globalParamsProvider = globalParamsProvider,
            platformParamsProvider = platformParamsProvider,
        )
    }
}
