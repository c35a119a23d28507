/*
 * Reports the start of phone-number binding and the cancellation or success of phone confirmation,
 * each as an event carrying only the uid. isEnabled follows the uid feature flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.BindPhoneNumber.BindPhoneNumberStarted
import com.yandex.passport.internal.report.ConfirmPhoneNumberEvent.ConfirmPhoneNumberCancelled
import com.yandex.passport.internal.report.ConfirmPhoneNumberEvent.ConfirmPhoneNumberSuccess
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.UidReportParam

internal class UidReporter(eventReporter: EventReporter, private val feature: FeatureFlags) :
    BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isUidEnabled

    /**
     * Despite its general name, this sends the uid under BindPhoneNumberStarted, with the same
     * single parameter as the two confirmation methods below.
     */
    fun reportUid(uid: String) = report(
        path = BindPhoneNumberStarted.INSTANCE,
        reportParams = *arrayOf(
            UidReportParam(uid)
        )
    )

    fun reportConfirmPhoneNumberCancelled(uid: String) = report(
        path = ConfirmPhoneNumberCancelled.INSTANCE,
        reportParams = *arrayOf(
            UidReportParam(uid)
        )
    )

    fun reportConfirmPhoneNumberSuccess(uid: String) = report(
        path = ConfirmPhoneNumberSuccess.INSTANCE,
        reportParams = *arrayOf(
            UidReportParam(uid)
        )
    )

}
