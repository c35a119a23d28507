/*
 * Reports the managing-plus-devices flow: showing and closing the managing screen, adding a
 * service, and removing a device. isEnabled is overridden with the isManagingPlusDevicesEnabled
 * flag, and every method goes through BaseReporter's gated helpers, so no event leaves while the
 * flag is off. The methods that take a screen accept a null screen. In that case they still send
 * the event, with null uid, service and brand values inside the params.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.BrandParam
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FlagParam
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.ManagingPlusDevices
import com.yandex.passport.internal.report.ServiceParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidReportParam
import com.yandex.passport.sloth.data.Screen

internal class FeatureReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {
    /**
     * The flag is read on each send, so turning it on or off affects only events sent after the
     * change.
     */
    override val isEnabled: Boolean
        get() = feature.isManagingPlusDevicesEnabled

    fun reportUserInfo(screen: Screen.ManagingPlusDevicesScreen?) {
        sendVararg(
            ManagingPlusDevices.ManagingPlusDevicesShowManaging.ManagingPlusDevicesShowManagingStarted.INSTANCE,
            UidReportParam(screen?.uid?.value),
            ServiceParam(screen?.service),
            BrandParam(screen?.brand)
        )
    }

    /**
     * Sends the started event of an adding attempt, with uid value, service, brand and from.
     */
    fun reportServiceStart(
        service: String,
        brand: String,
        uid: Uid,
        from: String
    ) {
        sendVararg(
            ManagingPlusDevices.ManagingPlusDevicesAdding.ManagingPlusDevicesAddingStarted.INSTANCE,
            UidReportParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            FromParam(from)
        )
    }

    /**
     * Carries the same four fields as reportServiceStart, plus the throwable wrapped in
     * ThrowableReportParam.
     */
    fun reportServiceError(service: String, brand: String, uid: Uid, throwable: Throwable, from: String) {
        sendVararg(
            ManagingPlusDevices.ManagingPlusDevicesAdding.ManagingPlusDevicesAddingFailed.INSTANCE,
            UidReportParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            FromParam(from),
            ThrowableReportParam(throwable)
        )
    }

    /**
     * The Boolean result is sent as a FlagParam next to the same uid, service, brand and from
     * fields.
     */
    fun reportServiceResult(service: String, brand: String, uid: Uid, result: Boolean, from: String) {
        sendVararg(
            ManagingPlusDevices.ManagingPlusDevicesAdding.ManagingPlusDevicesAddingFinished.INSTANCE,
            UidReportParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            FlagParam(result),
            FromParam(from)
        )
    }

    /**
     * Builds the list with listOfNotNull. When from is null, only the three screen params are
     * sent. When from is present, it is added as an ErrorParam. The uid, service and brand params
     * are objects even when they wrap null, so they are never dropped.
     */
    fun reportUserDetails(userDetails: Screen.ManagingPlusDevicesScreen?, from: String? = null) {
        sendParams(
            ManagingPlusDevices.ManagingPlusDevicesShowManaging.ManagingPlusDevicesShowManagingClosed.INSTANCE,
            listOfNotNull(
                UidReportParam(userDetails?.uid?.value),
                ServiceParam(userDetails?.service),
                BrandParam(userDetails?.brand),
                if (from != null) ErrorParam(from) else null
            )
        )
    }

    /**
     * The deviceId is sent with the screen's uid, service and brand. A null screen leaves only
     * deviceId with a value.
     */
    fun reportDeviceId(screen: Screen.ManagingPlusDevicesScreen?, deviceId: String) {
        sendVararg(
            ManagingPlusDevices.ManagingPlusDevicesShowManaging.ManagingPlusDevicesRemovedDevice.INSTANCE,
            UidReportParam(screen?.uid?.value),
            DeviceIdParam(deviceId),
            ServiceParam(screen?.service),
            BrandParam(screen?.brand)
        )
    }

}
