/*
 * Sends phonish-upgrade analytics events through BaseReporter's report, one fixed
 * PhonishUpgradeEvent constant per method, each carrying the serialized uid plus at most two extra
 * params. Whether reporting is on comes from isPhonishUpgradeReportEnabled, read afresh on each
 * isEnabled access, so a flag change applies without building a new reporter. The methods keep no
 * state of their own and may be called in any order.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.CanGoBackParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.PhonishEvent.PhonishUpgradeEvent
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam

class AccountEventReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean
        get() = feature.isPhonishUpgradeReportEnabled

    /**
     * Sends PhonishUpgradeOpenEnterPhone with the uid and the canGoBack flag wrapped as a
     * CanGoBackParam.
     */
    fun reportSessionState(uid: Uid, canGoBack: Boolean) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeOpenEnterPhone.INSTANCE,
            SerializedUidReportParam(uid),
            CanGoBackParam(canGoBack)
        )
    }

    fun reportLoginStarted(uid: Uid) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeSuccess.INSTANCE,
            SerializedUidReportParam(uid)
        )
    }

    fun reportLogout(uid: Uid) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeOpenEnterName.INSTANCE,
            SerializedUidReportParam(uid)
        )
    }

    fun reportAccountRemoved(uid: Uid) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeSendSms.INSTANCE,
            SerializedUidReportParam(uid)
        )
    }

    fun reportAccountChanged(uid: Uid) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeStart.INSTANCE,
            SerializedUidReportParam(uid)
        )
    }

    /**
     * Sends PhonishUpgradeFailed, with the uid param placed before the throwable param.
     */
    fun reportError(throwable: Throwable, uid: Uid) {
        report(
            PhonishUpgradeEvent.PhonishUpgradeFailed.INSTANCE,
            SerializedUidReportParam(uid),
            ThrowableReportParam(throwable)
        )
    }
}
