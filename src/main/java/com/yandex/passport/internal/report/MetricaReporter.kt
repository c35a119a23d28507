/*
 * Sends analytics events and error reports to the AppMetrica reporter and adds the common network
 * parameters to each. On construction a background coroutine reports the device id, if there is
 * one, and then loads cached device ids. Only the RTM error sent by reportError uses those cached
 * ids, so errors reported before the load finishes carry none.
 */
package com.yandex.passport.internal.report

import android.content.Context
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports events and errors to AppMetrica.
 */
internal class MetricaReporter(
    private val context: Context,
    private val commonParamsProvider: NetworkReportParams,
    private val iReporterInternal: IReporterYandex,
    analyticsHelper: AnalyticsHelper
) : Reporter {

    // Filled in the background; merged into RTM error reports.
    @Volatile
    private var cachedParams = emptyMap<String, String>()

    init {
        CoroutineScope(Dispatchers.Default).launch {
            analyticsHelper.getDeviceId()?.let {
                DeviceIds.reportDeviceId(it, iReporterInternal)
            }
            // Assigned on a background thread; the volatile field makes the new map visible to
            // reportError on any thread.
            cachedParams = DeviceIds.load(context)
        }
    }

    override fun reportEvent(event: String, paramsMap: Map<String, String>) {
        val mergedParams = mergeCommonParams(paramsMap)
        iReporterInternal.reportEvent(event, mergedParams)
        if (Logger.isEnabled) {
            Logger.log(
                LogLevel.VERBOSE, "[METRICA EVENT]",
                "$event: $mergedParams"
            )
        }
    }

    override fun reportError(error: ErrorReport) {
        val (event, errorParamsMap) = error.toPair()
        val commonParamsMap = commonParamsProvider.reportParams.associate { it.name to it.value }
        // The error's own params come last in the plus, so they win over a common param with the
        // same name.
        val paramsMap = commonParamsMap + errorParamsMap
        iReporterInternal.reportEvent(event, paramsMap)
        // The RTM error gets common plus cached params, and cached values override common ones on
        // a clash.
        iReporterInternal.reportRtmError(error.toRtmErrorEvent(context, commonParamsMap + cachedParams))
        // Only uncaught crashes are also sent as unhandled exceptions, and only when they hold an
        // exception.
        if (error is ErrorReport.CrashUncaught) {
            error.exception?.let { iReporterInternal.reportUnhandledException(it) }
        }
        if (Logger.isEnabled) {
            Logger.log(
                LogLevel.ERROR, "[METRICA EVENT]",
                "$event: $paramsMap"
            )
        }
    }

    private fun mergeCommonParams(paramsMap: Map<String, String>): Map<String, String> {
        // Common params are added last here, so they override event params of the same name, the
        // reverse of the order in reportError.
        return paramsMap + commonParamsProvider.reportParams.map { it.name to it.value }
    }

    companion object
}
