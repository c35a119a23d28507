/*
 * Reports the auth path's path string as the value of the "link_mode" parameter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.links.AuthPath

internal class LinkModeReportParam(linkMode: AuthPath) : ReportParam {
    override val value: String = linkMode.path
    override val name: String = "link_mode"
}
