/*
 * Both reports send the screen's uid, service and brand, each with one extra key: device_id when a
 * device is added, or user_details when the session fails.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ManagingPlusDevices.ManagingPlusDevicesAdding
import com.yandex.passport.internal.report.reporters.BaseReporter
import com.yandex.passport.sloth.data.Screen

/** The managing-plus-devices session's outcome: a device was added, or the session failed. */
internal class ManagingPlusDevicesReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    fun reportDeviceId(screen: Screen.ManagingPlusDevicesScreen?, deviceId: String) =
        sendMap(ManagingPlusDevicesAdding.ManagingPlusDevicesAddingFinished.INSTANCE, screenParams(screen) + ("device_id" to deviceId))

    fun reportUserDetails(screen: Screen.ManagingPlusDevicesScreen?, userDetails: String?) =
        sendMap(ManagingPlusDevicesAdding.ManagingPlusDevicesAddingFailed.INSTANCE, screenParams(screen) + ("user_details" to userDetails))

    /**
     * A null screen keeps all three keys with null values, for example {uid=null, service=null,
     * brand=null}.
     */
    private fun screenParams(screen: Screen.ManagingPlusDevicesScreen?): Map<String, Any?> =
        mapOf("uid" to screen?.uid?.value, "service" to screen?.service, "brand" to screen?.brand)
}
