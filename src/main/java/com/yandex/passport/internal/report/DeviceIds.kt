package com.yandex.passport.internal.report

import android.content.Context
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.IReporterYandex

/**
 * The analytics ids of this device (the analytics SDK's device id and uuid), added to the
 * SDK's reports, and the SDK's own analytics reporter.
 */
internal object DeviceIds {

    /** The SDK's analytics key; the host's build puts the real one in. */
    private const val API_KEY = "<PASSPORT_METRICA_API_KEY>"

    fun reporter(context: Context): IReporterYandex = AppMetricaYandex.getReporter(context.applicationContext, API_KEY)

    /**
     * Ids the analytics SDK has no value for are left out. Reads storage, so callers run it off
     * the main thread.
     */
    fun load(context: Context): Map<String, String> = buildMap {
        AppMetrica.getDeviceId(context)?.let { put("device_id", it) }
        AppMetrica.getUuid(context)?.let { put("uuid", it) }
    }

    /** Every later event of [reporter] carries the device id in its environment. */
    fun reportDeviceId(deviceId: String, reporter: IReporterYandex) {
        reporter.putAppEnvironmentValue("device_id", deviceId)
    }
}
