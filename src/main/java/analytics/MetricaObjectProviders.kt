/*
 * Builds each reporting interface of the base reporter by passing a reporter source from the base
 * class and an adapter constructor to runSafely, which returns a nullable result. Most providers
 * wrap the reporter from getReporterInternal. The error and event reporters fall back to
 * getReporter when that path yields null, and the app state provider uses getReporter alone.
 * Histograms come from getComponentHistograms instead. RTM configuration goes through an
 * RtmConfigUpdater that looks up the reporter lazily.
 */
package analytics

import reporting.AppStateProvider
import reporting.ComponentHistogramsProvider
import reporting.ErrorReporter
import reporting.EventReporter
import reporting.EventsProvider
import reporting.LogProvider
import reporting.RtmConfigListener
import reporting.SessionProvider
import android.content.Context
import app.analytics2.DiagnosticReporterAdapter
import app.analytics2.ErrorReporterAdapter
import app.analytics2.EventReporterAdapter
import app.analytics2.RtmErrorEventReporter
import app.analytics2.RtmEventReporterAdapter
import app.analytics2.SessionReporterAdapter
import app.analytics2.StatboxReporterAdapter
import app.analytics2.UserProfileRtmAdapter
import app.info.Environment
import benchmark.HistogramsProvider
import benchmark2.PulseReporter
import io.appmetrica.analytics.IReporterYandex

class MetricaObjectProviders(
    appContext: Context,
    facade: MetricaFacade,
    apiKey: String,
    histogramPrefix: String,
    libPackage: String,
    libVersion: String,
    rtmProject: String,
    environment: Environment,
    isLogsEnabled: () -> Boolean,
    isPulseNeeded: () -> Boolean,
) : BaseMetricaReporter(
    appContext,
    facade,
    apiKey,
    histogramPrefix,
    libPackage,
    libVersion,
    rtmProject,
    environment,
    isLogsEnabled,
    isPulseNeeded,
    "Metrica7ObjectProviders") {

    /**
     * The second runSafely call runs only when the first returns null, so an ErrorReporterAdapter
     * built over getReporter is the fallback.
     */
    override fun getReporterProvider(): ErrorReporter? {
        return runSafely(::getReporterInternal, ::ErrorReporterAdapter)
            ?: runSafely(::getReporter, ::ErrorReporterAdapter)
    }

    override fun getEventsProvider(): EventsProvider? {
        return runSafely(::getReporterInternal, ::RtmErrorEventReporter)
    }

    override fun getHistogramsProvider(): HistogramsProvider? {
        // Unlike the other providers, this one wraps what getComponentHistograms returns rather
        // than a reporter.
        return runSafely(::getComponentHistograms, ::PulseReporter)
    }

    override fun getComponentHistogramsProvider(): ComponentHistogramsProvider? {
        return runSafely(::getReporterInternal, ::DiagnosticReporterAdapter)
    }

    override fun getSessionProvider(): SessionProvider? {
        return runSafely(::getReporterInternal, ::StatboxReporterAdapter)
    }

    override fun getLogProvider(): LogProvider? {
        return runSafely(::getReporterInternal, ::RtmEventReporterAdapter)
    }

    override fun getRtmProvider(): RtmConfigListener? {
        return runSafely(::getReporterInternal, ::wrapReporter)
    }

    override fun getEventReporter(): EventReporter? {
        return runSafely(::getReporterInternal, ::EventReporterAdapter)
            ?: runSafely(::getReporter, ::EventReporterAdapter)
    }

    /**
     * Passes getReporterInternal as a function reference, so the updater fetches the reporter each
     * time it applies config instead of capturing one now.
     */
    override fun metricaObject(
        rtmProject: String,
        environment: Environment
    ): ConfigUpdaterBase = RtmConfigUpdater(
        rtmProject,
        environment,
        ::getReporterInternal,
    )

    override fun getAppStateProvider(): AppStateProvider? {
        return runSafely(::getReporter, ::SessionReporterAdapter)
    }

    /**
     * Binds rtmUserId into the adapter, because its constructor takes a second argument and so
     * cannot be handed to runSafely directly like the one-argument constructors.
     */
    private fun wrapReporter(
        reporter: IReporterYandex,
    ): UserProfileRtmAdapter {
        return UserProfileRtmAdapter(reporter, rtmUserId)
    }
}
