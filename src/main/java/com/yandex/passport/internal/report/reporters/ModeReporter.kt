/*
 * Reports account-mode events, each tagged with the AccountCountMode in use. The reporter is
 * enabled through a mode feature flag that is read on each access of isEnabled. Apart from
 * reportEmpty, which sends no parameters, every method is a single stateless call that pairs the
 * mode with at most one extra parameter: a throwable, a uid, or uids with autologin disabled.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.AccountCountMode
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.AccountCountModeParam
import com.yandex.passport.internal.report.DisabledAutologinUidsReportParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ModeEvent
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidDisabledAutologinParam
import com.yandex.passport.internal.report.UidReportParam

internal class ModeReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    override val isEnabled: Boolean get() = feature.isModeReportingEnabled()

    fun reportEmpty() = reportWithoutParams(ModeEvent.Accounts.Empty)

    fun reportModeOnly(mode: AccountCountMode) = report(ModeEvent.Accounts.ModeSelected, AccountCountModeParam(mode))

    fun reportModeError(mode: AccountCountMode, throwable: Throwable) {
        report(
            path = ModeEvent.Failed,
            reportParams = arrayOf(
                AccountCountModeParam(mode),
                ThrowableReportParam(throwable)
            )
        )
    }

    /**
     * The nullable uid is turned into text with toString, so a null uid is sent as the string
     * "null".
     */
    fun reportModeWithId(mode: AccountCountMode, uid: Long?) {
        report(
            path = ModeEvent.Accounts.UidReported,
            reportParams = arrayOf(
                AccountCountModeParam(mode),
                UidReportParam(uid.toString())
            )
        )
    }

    /**
     * Differs from reportModeWithId in its event path, ModeEvent.UidSelected rather than
     * Accounts.UidReported, and in requiring a non-null uid.
     */
    fun reportModeId(mode: AccountCountMode, uid: Long) {
        report(
            path = ModeEvent.UidSelected,
            reportParams = arrayOf(
                AccountCountModeParam(mode),
                UidReportParam(uid.toString())
            )
        )
    }

    /**
     * Shares the AutologinDisabled path with reportModeWithUid. This method sends the whole list
     * through DisabledAutologinUidsReportParam, while the other sends a single uid through
     * UidDisabledAutologinParam.
     */
    fun reportModeWithUids(mode: AccountCountMode, uidList: List<Long>) {
        report(
            path = ModeEvent.Accounts.AutologinDisabled,
            reportParams = arrayOf(
                AccountCountModeParam(mode),
                DisabledAutologinUidsReportParam(uidList)
            )
        )
    }

    fun reportModeWithUid(mode: AccountCountMode, uid: Long) {
        report(
            path = ModeEvent.Accounts.AutologinDisabled,
            reportParams = arrayOf(
                AccountCountModeParam(mode),
                UidDisabledAutologinParam(uid)
            )
        )
    }

    fun reportModeStart(mode: AccountCountMode) {
        report(
            path = ModeEvent.Started,
            reportParams = arrayOf(
                AccountCountModeParam(mode)
            )
        )
    }
}
