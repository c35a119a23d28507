/*
 * Forwards events and errors to an AppMetrica reporter and adds device info, which a background IO
 * coroutine loads once at construction. Until that load finishes, deviceInfo stays empty, so early
 * events go out without device fields.
 */
package com.yandex.passport.internal.report

import android.content.Context
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A Reporter that adds device info, loaded in the background, to the params of every reported event.
 */
internal open class DeviceInfoReporter(
    private val context: Context,
    private val iReporterInternal: IReporterYandex
) : Reporter {

    @Volatile
    private var deviceInfo: Map<String, String> = emptyMap()

    init {
        CoroutineScope(Dispatchers.IO).launch {
            deviceInfo = DeviceIds.load(context)
            val deviceId = deviceInfo["device_id"] as String?
            DeviceIds.reportDeviceId(deviceId ?: "Unknown", iReporterInternal)
        }
    }

    override fun reportEvent(event: String, paramsMap: Map<String, String>) {
        // If a key appears in both maps, the device info value wins, because the right operand of
        // + overrides the left.
        iReporterInternal.reportEvent(event, paramsMap + deviceInfo)
    }

    override fun reportError(error: ErrorReport) {
        val (errorName, errorParameters) = error.toPair()
        iReporterInternal.reportEvent(errorName, errorParameters)
        // Each error is sent twice: first as a plain event, then as an RTM error that also carries
        // device info.
        iReporterInternal.reportRtmError(error.toRtmErrorEvent(context, deviceInfo))
    }
}
