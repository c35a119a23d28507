/*
 * Base for Metrics implementations that get their reporter, writer and reporter providers from a
 * MetricaFacade, passing it the stored configuration again on every property read. Subclasses
 * supply the config-updating object through metricaObject, which is built lazily once. They run
 * work on that object through runSafely, which turns failures into logged nulls.
 */
package analytics

import android.content.Context

import app.info.Environment

import logging.Logs

abstract class BaseMetricaReporter(
    private val appContext: Context,
    private val facade: MetricaFacade,
    private val apiKey: String,
    private val histogramPrefix: String,
    private val libPackage: String,
    private val libVersion: String,
    rtmProject: String,
    private val environment: Environment,
    isLogsEnabled: () -> Boolean,
    isPulseNeeded: () -> Boolean,
    private val logTag: String
) : Metrics {

    /**
     * Lazy so the subclass override runs on first use rather than while this constructor is still
     * running.
     */
    protected val metricaObject: ConfigUpdaterBase by lazy { metricaObject(rtmProject, environment) }

    /**
     * Each flag lambda is invoked once, on first read, and its result is cached; later changes in
     * what it returns are not seen.
     */
    private val isLogsEnabled by lazy { isLogsEnabled() }
    private val isPulseNeeded by lazy { isPulseNeeded() }

    val reporter: Any?
        get() = facade.obtainReporter(
            appContext,
            apiKey,
            histogramPrefix,
            libPackage,
            libVersion,
            environment,
            isLogsEnabled
        )

    val writer: Any?
        get() = facade.obtainWriter(
            appContext,
            apiKey,
            histogramPrefix,
            libPackage,
            libVersion,
            environment,
            isLogsEnabled,
            isPulseNeeded
        )

    val reporterProviders: Any?
        get() = facade.obtainReporterProviders(
            appContext,
            apiKey,
            histogramPrefix,
            libPackage,
            libVersion,
            environment,
            isLogsEnabled,
            isPulseNeeded
        )

    protected abstract fun metricaObject(rtmProject: String, environment: Environment): ConfigUpdaterBase

    // Failures are logged and swallowed, except reporter errors in the testing environment.
    protected fun <T : Any?> runSafely(
        getMetricaObject: () -> ConfigUpdaterBase?,
        block: ConfigUpdaterBase.() -> T
    ): T? = runCatching {
        // A null object yields null without running the block.
        getMetricaObject()?.block()
    }.fold(
        onSuccess = { it },
        onFailure = { e ->
            if (e is ReporterException && environment == Environment.TESTING) {
                throw e
            } else {
                Logs.tag(logTag).logThrowable(e)
                null
            }
        }
    )
}
