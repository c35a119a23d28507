/*
 * Reports a uid list as its toString() text under "uids_disabled_autologin".
 */
package com.yandex.passport.internal.report

class DisabledAutologinUidsReportParam(uidList: List<*>) : ReportParam {
    override val value: String = uidList.toString()
    override val name: String = "uids_disabled_autologin"
}
