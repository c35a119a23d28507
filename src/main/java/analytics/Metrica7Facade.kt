/*
 * Adapts MetricaFacade to the AppMetrica 7 API, handing the base the compatibility version and the
 * class names it works with. It creates either a plain AppMetrica reporter or a Yandex reporter
 * that can carry a Pulse histogram config. Device ID and UUID are fetched only when metricaStatus
 * reports AppMetrica as available.
 */
package analytics

import android.content.Context

import app.info.Environment

import com.yandex.pulse.histogram.ComponentHistograms

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.PulseLibraryConfig
import io.appmetrica.analytics.ReporterConfig
import io.appmetrica.analytics.ReporterYandexConfig

internal class Metrica7Facade : MetricaFacade(
    compatibilityMajorVersion = 7,
    metricaClassName = "io.appmetrica.analytics.AppMetrica",
    metricaYandexClassName = "io.appmetrica.analytics.AppMetricaYandex",
    reporterInterfaceClass = "IReporter",
    reporterYandexInterfaceClassName = "IReporterYandex",
    histogramsClassName = "com.yandex.pulse.histogram.ComponentHistograms",
    histogramsInterfaceName = "ComponentHistograms",
    logsUtilsClass = "Metrica7Facade"
) {

    override fun getLibraryVersion(): String = AppMetrica.getLibraryVersion()

    override fun createYandexReporter(
        context: Context,
        apiKey: String,
        histogramPrefix: String,
        libPackage: String,
        libVersion: String,
        environment: Environment,
        isLogsEnabled: Boolean,
        isPulseNeeded: Boolean
    ): IReporterYandex {
        val reporterConfigBuilder = ReporterYandexConfig.newBuilder(apiKey)

        // Any failure while building the Pulse config is dropped, so the reporter is still
        // activated, just without Pulse.
        @Suppress("TooGenericExceptionCaught")
        if (isPulseNeeded) {
            try {
                val builder = PulseLibraryConfig.newBuilder(histogramPrefix, libPackage, libVersion)
                // The channel follows the environment: TESTING gives 2 and PRODUCTION gives 4; the
                // when has no else branch, so it must cover every Environment value.
                val channelId = when (environment) {
                    Environment.TESTING -> 2
                    Environment.PRODUCTION -> 4
                }
                val pulseConfig = builder.withChannelId(channelId).build()
                reporterConfigBuilder.withPulseLibraryConfig(pulseConfig)
            } catch (ignored: Throwable) {
            }
        }

        if (isLogsEnabled) {
            reporterConfigBuilder.withLogs()
        }

        // Activation with this config has to come before getReporter, which looks the reporter up
        // by the same apiKey.
        val config = reporterConfigBuilder.build()
        AppMetricaYandex.activateReporter(context, config)
        return AppMetricaYandex.getReporter(context, apiKey)
    }

    override fun createMetricaReporter(context: Context, apiKey: String, isLogsEnabled: Boolean): IReporter {
        val configBuilder = ReporterConfig.newConfigBuilder(apiKey)

        if (isLogsEnabled) {
            configBuilder.withLogs()
        }

        val config = configBuilder.build()
        // Same order as the Yandex reporter: activate with the config, then look it up by apiKey.
        AppMetrica.activateReporter(context, config)

        return AppMetrica.getReporter(context, apiKey)
    }

    override fun createComponentHistograms(libPackage: String): ComponentHistograms {
        return ComponentHistograms.forLibrary(libPackage)
    }

    override fun getDeviceId(context: Context): String? {
        // When AppMetrica is not available the call is skipped and null is returned; otherwise the
        // call runs inside safeCall, labelled with the call's name.
        return if (metricaStatus().isAvailable()) {
            safeCall("AppMetrica.getDeviceId()") {
                @Suppress("DEPRECATION")
                AppMetrica.getDeviceId(context)
            }
        } else {
            null
        }
    }

    override fun getUuid(context: Context): String? {
        // Same availability guard as getDeviceId.
        return if (metricaStatus().isAvailable()) {
            safeCall("AppMetrica.getUuid()") {
                @Suppress("DEPRECATION")
                AppMetrica.getUuid(context)
            }
        } else {
            null
        }
    }
}
