/*
 * Implements LogoutReporter on top of BaseReporter and turns exit-screen actions into ExitScreen
 * events. Both continue-click methods send the same event with the same fields. Only the
 * LogoutOptionReportParam value differs, "this_app" or "all_apps", and that value is what tells
 * the two tabs apart in the reports. isEnabled is not overridden, so every event here is sent.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExitScreen
import com.yandex.passport.internal.report.LogoutOptionReportParam
import com.yandex.passport.internal.report.MembersToLogoutReportParam
import com.yandex.passport.internal.report.MuidParam
import com.yandex.passport.internal.report.SerializedUidReportParam

internal class MasterMembersReporter(
    eventReporter: EventReporter
) : BaseReporter(eventReporter), LogoutReporter {
    /** user clicked continue in this app tab */
    override fun reportThisAppMembers(uid: Uid, muid: Uid?, masterMembers: List<Uid>) {
        // muid may be null and goes to MuidParam unchanged. The whole masterMembers list goes into
        // a single param, so an empty list still sends the event.
        sendVararg(
            ExitScreen.ExitScreenContinueClick.INSTANCE,
            LogoutOptionReportParam("this_app"),
            SerializedUidReportParam(uid),
            MuidParam(muid),
            MembersToLogoutReportParam(masterMembers)
        )
    }

    /**
     * @param uid is not null
     */
    override fun reportRemoved(uid: Uid) {
        sendVararg(ExitScreen.ExitScreenShow.INSTANCE, SerializedUidReportParam(uid))
    }

    /**
     * @param uid is not null
     */
    override fun reportAdded(uid: Uid) {
        sendVararg(ExitScreen.ExitScreenDeleteAccountClick.INSTANCE, SerializedUidReportParam(uid))
    }

    /** user clicked continue in all apps tab */
    override fun reportAllAppsMembers(uid: Uid, muid: Uid?, masterMembers: List<Uid>) {
        // Same event and fields as reportThisAppMembers, told apart only by the "all_apps" option
        // value.
        sendVararg(
            ExitScreen.ExitScreenContinueClick.INSTANCE,
            LogoutOptionReportParam("all_apps"),
            SerializedUidReportParam(uid),
            MuidParam(muid),
            MembersToLogoutReportParam(masterMembers)
        )
    }

    private companion object
}
