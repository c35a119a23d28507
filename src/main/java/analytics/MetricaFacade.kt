package analytics

import android.content.Context
import android.util.Log
import app.info.Environment
import com.yandex.pulse.histogram.ComponentHistograms
import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.IReporterYandex

/**
 * Access to one major version of the analytics SDK, which the host app may or may not bundle:
 * the SDK is used only while its classes load and its major version is the supported one.
 */
abstract class MetricaFacade(
    private val compatibilityMajorVersion: Int,
    private val metricaClassName: String,
    private val metricaYandexClassName: String,
    reporterInterfaceClass: String,
    reporterYandexInterfaceClassName: String,
    private val histogramsClassName: String,
    histogramsInterfaceName: String,
    private val logsUtilsClass: String,
) {
    abstract fun getLibraryVersion(): String

    abstract fun createYandexReporter(
        context: Context,
        apiKey: String,
        histogramPrefix: String,
        libPackage: String,
        libVersion: String,
        environment: Environment,
        isLogsEnabled: Boolean,
        isPulseNeeded: Boolean
    ): IReporterYandex

    abstract fun createMetricaReporter(context: Context, apiKey: String, isLogsEnabled: Boolean): IReporter

    abstract fun createComponentHistograms(libPackage: String): ComponentHistograms

    abstract fun getDeviceId(context: Context): String?

    abstract fun getUuid(context: Context): String?

    /** Whether the SDK can be used: its entry classes load and its major version matches. */
    protected fun metricaStatus(): MetricaStatus {
        val loaded = listOf(metricaClassName, metricaYandexClassName, histogramsClassName).all { name ->
            runCatching { Class.forName(name) }.isSuccess
        }
        val major = if (loaded) safeCall("getLibraryVersion()") { getLibraryVersion() }?.substringBefore('.') else null
        return MetricaStatus(major?.toIntOrNull() == compatibilityMajorVersion)
    }

    /** Runs an SDK call; a failure is logged under the facade's tag and gives null. */
    protected fun <T> safeCall(callName: String, call: () -> T): T? =
        runCatching(call).getOrElse { error ->
            Log.w(logsUtilsClass, "$callName failed", error)
            null
        }

    class MetricaStatus(private val available: Boolean) {
        fun isAvailable(): Boolean = available
    }
}
