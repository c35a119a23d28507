/*
 * Reports badges through formatList under a name built from the uid, for example "uid_42".
 */
package com.yandex.passport.internal.report

class UidBadgesReportParam(uid: String, badges: List<*>) : ReportParam {
    override val value: String = formatList(badges)
    override val name: String = "uid_$uid"
}
