/*
 * Builds an ErrorReporter the same way ClientEvgenFactory builds PaymentAnalytics, using the
 * parallel types. The platform params are fixed from AppTypeResolver, and a tracker forwards each
 * event to the Reporter tagged with the DIAGNOSTIC source. The global params provider, a
 * FullGlobalParamsProvider-style GlobalParamsProvider2, is passed through unchanged, and each call
 * creates new provider and tracker objects.
 */
package analytics2

import app.device.AppTypeResolver
import reporting.AnalyticsEvent
import reporting.Reporter
import unnamed.ErrorReporter
import unnamed.EventTracker3
import unnamed.GlobalParamsProvider2
import unnamed.Platform2
import unnamed.PlatformParams3
import unnamed.PlatformParamsProvider3

class DiagnosticEvgenFactory(
    private val platform: AppTypeResolver,
    private val globalParamsProvider: GlobalParamsProvider2,
    private val reporter: Reporter
) {
    fun createEvgenAnalytics(): ErrorReporter {
        val platformParamsProvider: PlatformParamsProvider3 = object : PlatformParamsProvider3 {
            // Computed once when the provider is created
            private val params = PlatformParams3(when (platform) {
                // This when is an expression, so every AppTypeResolver value needs a branch to
                // compile.
                AppTypeResolver.ANDROID -> Platform2.Android
                AppTypeResolver.ANDROID_TV -> Platform2.AndroidTv
            }
            )

            override fun getPlatformParams(): PlatformParams3 {
                return params
            }
        }

        val eventTracker = object : EventTracker3 {
            override fun trackEvent(event: String, parameters: Map<String, Any>) {
                // The DIAGNOSTIC source is what tells these reports apart from the CLIENT events
                // sent by ClientEvgenFactory.
                reporter.report(
                    event = AnalyticsEvent(
                        source = AnalyticsEvent.Source.DIAGNOSTIC,
                        key = event,
                        parameters = parameters
                    )
                )
            }
        }

        return ErrorReporter(
            eventTracker = eventTracker,
            globalParamsProvider = globalParamsProvider,
            platformParamsProvider = platformParamsProvider,
        )
    }
}
