/*
 * Reports the given device identifier unchanged under the name device_id.
 */
package com.yandex.passport.internal.report

class DeviceIdParam(
    deviceId: String
) : ReportParam {
    override val name = "device_id"
    override val value = deviceId

    override fun shouldReport() = super.shouldReport()
}
